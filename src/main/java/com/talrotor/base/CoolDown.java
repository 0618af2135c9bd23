package com.talrotor.base;

public class CoolDown {
	private static final CoolDown INSTANCE = new CoolDown();
	private long mDelay;
	private long mLastValid;

	public static CoolDown sharedCoolDown() {
		return INSTANCE;
	}

	public void setCooldownDelay(final long pDelay) {
		mDelay = pDelay;
	}

	// True when at least the delay has passed since the last time it returned true.
	public boolean checkValidity() {
		final long now = System.currentTimeMillis();
		if (mLastValid == 0 || now - mLastValid >= mDelay) {
			mLastValid = now;
			return true;
		}
		return false;
	}
}
