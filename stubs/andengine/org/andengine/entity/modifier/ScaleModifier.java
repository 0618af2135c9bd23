// Stand-in for AndEngine (no registry serves it): scales an entity from one scale to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends DurationEntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, pFrom, pTo, EaseLinear.getInstance());
	}

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEase) {
		this(pDuration, pFrom, pTo, pFrom, pTo, pEase);
	}

	public ScaleModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, EaseLinear.getInstance());
	}

	public ScaleModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEase) {
		super(pDuration, pEase);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void apply(final IEntity pEntity, final float p) {
		pEntity.setScale(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p);
	}
}
