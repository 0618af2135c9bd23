// Stand-in for the ads service: shows nothing, calls no network.
package ads;

import android.app.Activity;

public class BannerAd {
	private boolean mShowing;

	public BannerAd(final Activity pActivity) {
	}

	public void show() {
		mShowing = true;
	}

	public void hide() {
		mShowing = false;
	}

	public boolean isShowing() {
		return mShowing;
	}
}
