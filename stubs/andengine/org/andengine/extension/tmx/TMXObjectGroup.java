// Stand-in for AndEngine (no registry serves it): an object group with its properties and objects.
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * A group's own properties and its object children, both kept in file order.
 */
public class TMXObjectGroup {
	private final ArrayList<TMXObjectGroupProperty> mTMXObjectGroupProperties = new ArrayList<TMXObjectGroupProperty>();
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	TMXObjectGroup(final Element pGroup) {
		for (final Element p : TMXLoader.properties(pGroup)) {
			mTMXObjectGroupProperties.add(new TMXObjectGroupProperty(p.getAttribute("name"), p.getAttribute("value")));
		}
		for (final Element object : TMXLoader.children(pGroup, "object")) {
			mTMXObjects.add(new TMXObject(object));
		}
	}

	public ArrayList<TMXObjectGroupProperty> getTMXObjectGroupProperties() {
		return mTMXObjectGroupProperties;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return mTMXObjects;
	}
}
