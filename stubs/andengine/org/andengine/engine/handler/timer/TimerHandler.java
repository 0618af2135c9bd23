// Stand-in for AndEngine (no registry serves it): fires its callback once its seconds have passed; auto-reset restarts it.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mDone;

	public TimerHandler(final float pSeconds, final ITimerCallback pCallback) {
		this(pSeconds, false, pCallback);
	}

	public TimerHandler(final float pSeconds, final boolean pAutoReset, final ITimerCallback pCallback) {
		mSeconds = pSeconds;
		mAutoReset = pAutoReset;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mDone) {
			return;
		}
		mElapsed += pSecondsElapsed;
		if (mElapsed >= mSeconds) {
			// With auto-reset this fires at most once per tick; AndEngine fires once for each full
			// period that has passed.
			if (mAutoReset) {
				mElapsed -= mSeconds;
			} else {
				mDone = true;
			}
			mCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mDone = false;
	}
}
