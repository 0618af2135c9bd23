/*
 * A box sprite in the game scene carrying a type and a force that FlySprite reads when a bullet
 * hits it. Once a bullet marks the box as hit, that mark clears after 50 of the box's own updates.
 * Every update it also calls the scene's hitZombie for each live zombie whose main rectangle it
 * overlaps.
 */
package com.talrotor.tiledmap;

import com.talrotor.scene.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BoxSprite extends Sprite {

	private boolean ishited = false;
	private float force = 30;
	private int type = 1;
	private GameScene mScene;
	private int updatecounter;

	public BoxSprite(final float px, final float py,
			final ITextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		this.mScene = pScene;
		// Counts box updates while the hit mark is set, and is put back to 50 when the mark
		// clears.
		updatecounter = 50;
	}

	public void markHited(final boolean hit) {
		ishited = hit;
	}

	public boolean getHited() {
		return ishited;
	}

	public void setForce(final float f) {
		force = f;
	}

	public float getForce() {
		return force;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		// the hit mark wears off after a number of updates
		if (ishited) {
			updatecounter--;
			if (updatecounter <= 0) {
				ishited = false;
				updatecounter = 50;
			}
		}

		// check zombie collisions
		for (final Zombie z : mScene.mZombies) {
			if (collidesWith(z.mainRectangle) && !z.isDead()) {
				// The last hitZombie argument is true when the box's x is at or left of the
				// zombie's x. For example, a box at x 100 and a zombie at x 140 gives true.
				if (getX() <= z.getX()) {
					mScene.hitZombie(z, 16f, true);
				} else
					mScene.hitZombie(z, 16f, false);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void setType(final int t) {
		type = t;
	}

	public int getType() {
		return type;
	}

	
}
