// Stand-in for AndEngine (no registry serves it): a parsed Tiled map: its layers and object groups.
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Each layer becomes an entity of its tile count times the map's tile size (40 tiles of 32 px
 * gives 1280 px), and each objectgroup becomes a group.
 */
public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	TMXTiledMap(final Element pMap) {
		final int tileWidth = TMXLoader.intAttribute(pMap, "tilewidth");
		final int tileHeight = TMXLoader.intAttribute(pMap, "tileheight");
		for (final Element layer : TMXLoader.children(pMap, "layer")) {
			mTMXLayers.add(new TMXLayer(TMXLoader.intAttribute(layer, "width") * tileWidth,
					TMXLoader.intAttribute(layer, "height") * tileHeight));
		}
		for (final Element group : TMXLoader.children(pMap, "objectgroup")) {
			mTMXObjectGroups.add(new TMXObjectGroup(group));
		}
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return mTMXObjectGroups;
	}
}
