// Stand-in for AndEngine (no registry serves it): a font with a stroke.
package org.andengine.opengl.font;

public class StrokeFont extends Font {
	public StrokeFont(final float pSize) {
		super(pSize);
	}
}
