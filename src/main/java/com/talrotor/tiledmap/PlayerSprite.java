/*
 * The player's animated sprite, which tracks facing and death. It starts facing right;
 * changeDirectionToLeft mirrors the frames and clears the flag, and no method here turns the
 * player back. setDead only sets the dead flag.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PlayerSprite extends AnimatedSprite {

	private boolean facetoright = true;
	private boolean dead = false;

	public PlayerSprite(final float pX, final float pY,
			final ITiledTextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}

	public void changeDirectionToLeft() {
		facetoright = false;
		setFlippedHorizontal(true);
	}

	public boolean getFacetoRight() {
		return facetoright;
	}

	public void setDead() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
