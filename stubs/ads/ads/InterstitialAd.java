// Stand-in for the ads service: shows nothing, calls no network.
package ads;

import android.app.Activity;

public class InterstitialAd {
	private int mShowCount;

	public InterstitialAd(final Activity pActivity) {
	}

	public void show() {
		mShowCount++;
	}

	public int getShowCount() {
		return mShowCount;
	}
}
