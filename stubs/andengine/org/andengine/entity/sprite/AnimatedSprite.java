// Stand-in for AndEngine (no registry serves it): a sprite showing one tile of a tiled region; animate() steps tiles over update time.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex, mFirstTile;
	private long[] mFrameDurations;
	private boolean mLoop, mRunning;
	private float mAnimationMs;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getTileCount() {
		return mTileCount;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[mTileCount];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, mTileCount - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		// Durations of another length are cut or zero-padded here, whereas AndEngine throws when
		// their count differs from the frame count.
		mFrameDurations = Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1);
		mFirstTile = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationMs = 0;
		mRunning = true;
		mCurrentTileIndex = pFirstTileIndex;
	}

	public void stopAnimation() {
		mRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		mRunning = false;
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mRunning) {
			return;
		}
		long total = 0;
		for (final long d : mFrameDurations) {
			total += d;
		}
		mAnimationMs += pSecondsElapsed * 1000;
		if (mAnimationMs >= total) {
			if (!mLoop) {
				stopAnimation(mFirstTile + mFrameDurations.length - 1);
				return;
			}
			mAnimationMs %= total;
		}
		int frame = 0;
		for (long t = mFrameDurations[0]; t <= mAnimationMs; t += mFrameDurations[++frame]) {
		}
		mCurrentTileIndex = mFirstTile + frame;
	}
}
