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
		final Shell shell = super.obtainPoolItem();
		shell.reset();
		return shell;
	}

	@Override
	public synchronized void recyclePoolItem(final Shell shell) {
		shell.clearEntityModifiers();
		shell.setVisible(false);
		shell.setPosition(0, -700);
		shell.setIgnoreUpdate(true);
		shell.restDead();
		super.recyclePoolItem(shell);
	}

	// This method is called by the Pool when the pool needs to create a new
	// shell to add to the pool.
	@Override
	protected Shell onAllocatePoolItem() {
		final Shell shell = new Shell(0, -580, mTextureRegion,
				ResourcesManager.getInstance().vbom);
		shell.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(shell);
		return shell;
	}

	public Shell obtainPoolItem(final float pX, final float pY) {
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
