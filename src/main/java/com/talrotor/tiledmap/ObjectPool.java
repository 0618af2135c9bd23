package com.talrotor.tiledmap;

import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.zombieshooter.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Shell> {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	// The Texture Region used by all shells
	private ITextureRegion mTextureRegion;

	// a handle to the activity
	protected final GameActivity mParent;
	private BaseScene mScene;

	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	// Constructs a new ObjectPool. New shells are attached to the first
	// child of the given scene.

	public ObjectPool(final ITextureRegion pTextureRegion,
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
	public synchronized Shell obtainPoolItem() {
		final Shell bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(final Shell bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(0, -700);
		bullet.setIgnoreUpdate(true);
		bullet.restDead();
		super.recyclePoolItem(bullet);
	}

	// This method is called by the Pool when the pool needs to create a new
	// shell to add to the pool.
	@Override
	protected Shell onAllocatePoolItem() {
		final Shell bullet = new Shell(0, -580, mTextureRegion,
				ResourcesManager.getInstance().vbom);
		bullet.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(bullet);
		return bullet;
	}

	public Shell obtainNinjaSprite(final float pX, final float pY) {
		// Get a shell from the pool
		final Shell bs = obtainPoolItem();
		// Set this shell to be showing
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		bs.renewTime();

		return bs;
	}
}
