// Stand-in for AndEngine (no registry serves it): a map object: its rectangle in map pixels and its properties.
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * An object's rectangle, rounded to whole pixels with absent attributes as 0, and its properties
 * in file order.
 */
public class TMXObject {
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TMXObjectProperty> mTMXObjectProperties = new ArrayList<TMXObjectProperty>();

	TMXObject(final Element pObject) {
		mX = TMXLoader.intAttribute(pObject, "x");
		mY = TMXLoader.intAttribute(pObject, "y");
		mWidth = TMXLoader.intAttribute(pObject, "width");
		mHeight = TMXLoader.intAttribute(pObject, "height");
		for (final Element p : TMXLoader.properties(pObject)) {
			mTMXObjectProperties.add(new TMXObjectProperty(p.getAttribute("name"), p.getAttribute("value")));
		}
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public ArrayList<TMXObjectProperty> getTMXObjectProperties() {
		return mTMXObjectProperties;
	}
}
