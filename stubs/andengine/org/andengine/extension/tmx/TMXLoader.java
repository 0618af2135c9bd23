// Stand-in for AndEngine (no registry serves it): parses a Tiled map's XML from the assets.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses a Tiled map asset with a DOM parser into pixel-sized layers and object groups; unlike
 * AndEngine, it reads no tilesets and ignores both managers given to the constructor.
 */
public class TMXLoader {
	private final AssetManager mAssetManager;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			return new TMXTiledMap(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(in).getDocumentElement());
		} catch (final Exception e) {
			throw new TMXLoadException(e);
		}
	}

	static ArrayList<Element> children(final Element pElement, final String pTag) {
		final ArrayList<Element> children = new ArrayList<Element>();
		for (Node n = pElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (pTag.equals(n.getNodeName())) {
				children.add((Element) n);
			}
		}
		return children;
	}

	// The <property> elements of the element's own <properties>, in file order.
	static ArrayList<Element> properties(final Element pElement) {
		final ArrayList<Element> properties = new ArrayList<Element>();
		for (final Element p : children(pElement, "properties")) {
			properties.addAll(children(p, "property"));
		}
		return properties;
	}

	// Tiled may write floats; a missing attribute counts as 0.
	static int intAttribute(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.isEmpty() ? 0 : Math.round(Float.parseFloat(value));
	}
}
