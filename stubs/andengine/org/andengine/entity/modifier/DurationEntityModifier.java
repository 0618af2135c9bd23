// Stand-in for AndEngine (no registry serves it): base of modifiers that run for a duration with an ease.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {
	private final float mDuration;
	private final IEaseFunction mEase;
	private float mElapsed;

	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEase) {
		// No listener is kept, so start and finish go unreported; AndEngine's duration modifiers
		// can take one.
		super(null);
		mDuration = pDuration;
		mEase = pEase;
	}

	protected abstract void apply(IEntity pEntity, float pPercentage);

	@Override
	protected float step(final float pSecondsElapsed, final IEntity pEntity) {
		final float used = Math.min(pSecondsElapsed, mDuration - mElapsed);
		mElapsed += used;
		mFinished = mElapsed >= mDuration;
		apply(pEntity, mFinished ? 1 : mEase.getPercentage(mElapsed, mDuration));
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mElapsed = 0;
	}
}
