// Stand-in for AndEngine (no registry serves it): a sound that plays nothing but counts play() calls.
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public void stop() {
	}

	public void setVolume(final float pVolume) {
	}

	public void setRate(final float pRate) {
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
