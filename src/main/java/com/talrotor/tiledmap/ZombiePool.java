package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.zombieshooter.activity.GameActivity;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ZombiePool extends GenericPool<Zombie> {

	// The Texture Region used by all zombies of this pool
	private ITiledTextureRegion mTextureRegion;

	// a handle to the activity
	protected final GameActivity mParent;
	private GameScene mScene;

	// New zombies are attached to the last child of the given scene.
	public ZombiePool(final ITiledTextureRegion pTextureRegion,
			final GameActivity pParent, final GameScene toothscene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = toothscene;
	}

	@Override
	public synchronized Zombie obtainPoolItem() {
		final Zombie zombie = super.obtainPoolItem();
		zombie.reset();
		return zombie;
	}

	@Override
	public synchronized void recyclePoolItem(final Zombie zombie) {
		zombie.clearEntityModifiers();
		zombie.setDead(false);
		zombie.setVisible(false);
		zombie.setPosition(0, -700);
		zombie.setIgnoreUpdate(true);
		super.recyclePoolItem(zombie);
	}

	@Override
	protected Zombie onAllocatePoolItem() {
		final Zombie zombie = new Zombie(0, -580, mTextureRegion,
				ResourcesManager.getInstance().vbom);
		zombie.setCullingEnabled(true);
		mScene.getLastChild().attachChild(zombie);
		return zombie;
	}

	// Places the zombie at the map's x, y; Entities converts it afterwards.
	public Zombie obtainPoolItem(final float pX, final float pY) {
		final Zombie z = obtainPoolItem();
		z.setIgnoreUpdate(false);
		z.setDead(false);
		z.setVisible(true);
		z.mainRectangle.setVisible(false);
		z.setPosition(pX, pY);
		z.setLife(100);
		return z;
	}
}
