/*
 * A shell sprite that expires after ten updates: renewTime restarts the countdown, each update
 * takes one off, and restDead clears the dead flag so the shell can be reused.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends Sprite {

	private int time;
	private boolean dead = false;

	public Shell(final float pX, final float pY,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, textureRegion, pVertexBufferObjectManager);
	}

	public void renewTime() {
		time = 10;
	}

	// called once per GameScene.updateShells
	public void update() {
		time--;
		// time starts at 0, so an update before any renewTime marks the shell dead at once.
		if (time <= 0)
			dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public void restDead() {
		dead = false;
	}
}
