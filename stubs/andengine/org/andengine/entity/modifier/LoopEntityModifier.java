// Stand-in for AndEngine (no registry serves it): repeats a modifier a number of times (-1 for ever), passing leftover time on.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final int mLoopCount;
	private final ILoopEntityModifierListener mLoopListener;
	private final IEntityModifier mModifier;
	private int mLoop;
	private boolean mLoopStarted;

	public LoopEntityModifier(final IEntityModifierListener pListener, final int pLoopCount, final ILoopEntityModifierListener pLoopListener, final IEntityModifier pModifier) {
		super(pListener);
		mLoopCount = pLoopCount;
		mLoopListener = pLoopListener;
		mModifier = pModifier;
	}

	@Override
	protected float step(final float pSecondsElapsed, final IEntity pEntity) {
		float used = 0;
		do {
			if (!mLoopStarted && mLoopListener != null) {
				mLoopListener.onLoopStarted(this, mLoop, mLoopCount);
			}
			mLoopStarted = true;
			used += mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (!mModifier.isFinished()) {
				break;
			}
			if (mLoopListener != null) {
				mLoopListener.onLoopFinished(this, mLoop, mLoopCount);
			}
			mLoop++;
			mLoopStarted = false;
			mModifier.reset();
			mFinished = mLoopCount >= 0 && mLoop >= mLoopCount;
		} while (!mFinished && used < pSecondsElapsed);
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mLoopStarted = false;
		mModifier.reset();
	}

	public interface ILoopEntityModifierListener {
		void onLoopStarted(LoopEntityModifier pLoopModifier, int pLoop, int pLoopCount);

		void onLoopFinished(LoopEntityModifier pLoopModifier, int pLoop, int pLoopCount);
	}
}
