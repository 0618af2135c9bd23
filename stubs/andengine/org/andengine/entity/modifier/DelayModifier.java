// Stand-in for AndEngine (no registry serves it): waits for its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, EaseLinear.getInstance());
	}

	@Override
	protected void apply(final IEntity pEntity, final float p) {
	}
}
