package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.zombieshooter.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class BulletPool extends GenericPool<FlySprite> {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	// The Texture Region used by all bullets
	private ITextureRegion mTextureRegion;

	// a handle to the activity
	protected final GameActivity mParent;
	private GameScene mScene;

	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	// Constructs a new BulletPool. New bullets are attached to the first
	// child of the given scene.

	public BulletPool(final ITextureRegion pTextureRegion,
			final GameActivity pParent, final GameScene toothscene) {
		// Keep the texture
		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		// Keep a handle to the main activity
		mParent = pParent;
		mScene = toothscene;
	}

	@Override
	public synchronized FlySprite obtainPoolItem() {
		final FlySprite bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(final FlySprite bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(0, -700);
		bullet.setIgnoreUpdate(true);
		bullet.restDead();
		super.recyclePoolItem(bullet);
	}

	// This method is called by the Pool when the pool needs to create a new
	// bullet to add to the pool.
	@Override
	protected FlySprite onAllocatePoolItem() {
		final FlySprite bullet = new FlySprite(0, -580, mTextureRegion,
				ResourcesManager.getInstance().vbom, mScene);
		bullet.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(bullet);
		return bullet;
	}

	public FlySprite obtainPoolItem(final float pX, final float pY) {
		// Get a bullet from the pool
		final FlySprite bs = this.obtainPoolItem();
		// Set this bullet to be updated
		bs.setIgnoreUpdate(false);
		// Make the bullet visible at the given position
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		bs.renewBounce();

		return bs;
	}
}
