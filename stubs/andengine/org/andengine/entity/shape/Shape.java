// Stand-in for AndEngine (no registry serves it): an entity whose rectangle collides (separating axis, in scene space) and takes touches.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	private boolean mFlippedHorizontal;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean isFlippedHorizontal() {
		return mFlippedHorizontal;
	}

	/**
	 * Only stores the flag and nothing is mirrored; AndEngine's sprites flip their texture
	 * coordinates.
	 */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] p = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = corners(this), b = corners(pOtherShape);
		return !separated(a, b) && !separated(b, a);
	}

	private static float[] corners(final IShape pShape) {
		final float w = pShape.getWidth(), h = pShape.getHeight();
		final float[] c = new float[8];
		final float[] local = { 0, 0, w, 0, w, h, 0, h };
		for (int i = 0; i < 8; i += 2) {
			System.arraycopy(pShape.convertLocalCoordinatesToSceneCoordinates(local[i], local[i + 1]), 0, c, i, 2);
		}
		return c;
	}

	// True when an edge normal of a splits the projections of the two rectangles.
	private static boolean separated(final float[] a, final float[] b) {
		for (int i = 0; i < 8; i += 2) {
			final float nx = a[(i + 3) % 8] - a[i + 1], ny = a[i] - a[(i + 2) % 8];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 8; j += 2) {
				final float pa = a[j] * nx + a[j + 1] * ny, pb = b[j] * nx + b[j + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
