package com.zombieshooter.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * A camera that can jitter its centre for a while of game time, then puts the centre back.
 */
public class ShakeCamera extends Camera {
	private final Random mRandom = new Random();
	private boolean mShaking;
	private float mDuration, mIntensity, mElapsed;
	private float mCenterX, mCenterY;

	public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void shake(final float pDuration, final float pIntensity) {
		// A shake during a shake extends it around the centre saved by the first one.
		if (!mShaking) {
			mCenterX = getCenterX();
			mCenterY = getCenterY();
			mShaking = true;
		}
		mDuration = pDuration;
		mIntensity = pIntensity;
		mElapsed = 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mElapsed += pSecondsElapsed;
			if (mElapsed < mDuration) {
				setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
						mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
			} else {
				mShaking = false;
				setCenter(mCenterX, mCenterY);
			}
		}
	}
}
