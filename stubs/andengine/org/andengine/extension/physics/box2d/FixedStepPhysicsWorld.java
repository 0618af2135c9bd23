// Stand-in for AndEngine (no registry serves it): a physics world that steps at a fixed rate.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private static final int MAX_STEPS_PER_UPDATE = 5;

	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity,
			final boolean pAllowSleep, final int pVelocityIterations,
			final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mTimeStep = 1f / pStepsPerSecond;
	}

	// Time beyond MAX_STEPS_PER_UPDATE steps is dropped, so a long frame does not pile up steps.
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator = Math.min(mSecondsElapsedAccumulator + pSecondsElapsed,
				MAX_STEPS_PER_UPDATE * mTimeStep);
		while (mSecondsElapsedAccumulator >= mTimeStep) {
			step(mTimeStep);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
		updateConnectors();
	}
}
