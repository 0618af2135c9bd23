/*
 * A key sprite with a one-way dead flag: markDead sets it and nothing here clears it, so once a
 * key is marked it stays marked.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class KeySprite extends Sprite {

	private boolean dead = false;

	public KeySprite(final float pX, final float pY,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}

	public void markDead() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
