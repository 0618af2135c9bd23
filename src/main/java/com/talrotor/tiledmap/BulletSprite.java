/*
 * A sprite that carries an integer bullet type, 1 unless set otherwise, for the game code to read
 * back.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BulletSprite extends Sprite {

	private int type = 1;

	public BulletSprite(final float pX, final float pY,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}

	public void setType(final int t) {
		type = t;
	}

	public int getType() {
		return type;
	}
}
