// Stand-in for AndEngine (no registry serves it): a font opened from its asset (renders nothing).
package org.andengine.opengl.font;

public class Font implements IFont {
	private final float mSize;

	public Font(final float pSize) {
		mSize = pSize;
	}

	@Override
	public float getSize() {
		return mSize;
	}

	public void load() {
	}
}
