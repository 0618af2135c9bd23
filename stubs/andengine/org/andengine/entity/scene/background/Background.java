// Stand-in for AndEngine (no registry serves it): a plain colour background (draws nothing).
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}
}
