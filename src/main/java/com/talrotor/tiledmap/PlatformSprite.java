/*
 * A platform sprite that can store its four corners in scene coordinates, taking its position,
 * rotation and parents into account.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PlatformSprite extends Sprite {

	// corners in scene coordinates: row 0 x, row 1 y;
	// bottom-left, top-left, top-right, bottom-right
	public float[][] poly;

	public PlatformSprite(final float pX, final float pY,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}

	public void setInit() {
		// setInit must run before setPoly, which writes into this array. It also resets the
		// rotation, so setFixRotation has to come after it.
		poly = new float[2][4];
		setRotation(0);
	}

	public void setFixRotation(final float degrees) {
		setRotation(degrees);
	}

	public void setPoly() {
		final float w = getWidth(), h = getHeight();
		final float[] lx = { 0, 0, w, w };
		final float[] ly = { 0, h, h, 0 };
		for (int i = 0; i < 4; i++) {
			// The corners reflect the current transform only, so setPoly must run again after the
			// platform moves or turns.
			final float[] p = convertLocalCoordinatesToSceneCoordinates(lx[i], ly[i]);
			poly[0][i] = p[0];
			poly[1][i] = p[1];
		}
	}
}
