// Stand-in for AndEngine (no registry serves it): opens the font asset (missing: IllegalArgumentException) and makes a font of the size.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

/**
 * Returns a size-only font once the asset opens; unlike AndEngine, setAssetBasePath skips the
 * trailing-slash check.
 */
public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		open(pAssetManager, pAssetPath);
		return new StrokeFont(pSize);
	}

	private static void open(final AssetManager pAssetManager, final String pAssetPath) {
		try {
			pAssetManager.open(sAssetBasePath + pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading font: " + sAssetBasePath + pAssetPath, e);
		}
	}
}
