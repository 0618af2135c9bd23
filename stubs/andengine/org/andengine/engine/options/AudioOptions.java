// Stand-in for AndEngine (no registry serves it): audio settings (nothing to play, so nothing kept).
package org.andengine.engine.options;

public class AudioOptions {
	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
