/*
 * A coloured background that collects parallax layers. Each layer pairs an entity with its x and y
 * parallax factors and with repeat and cull flags, and the layers are kept in a list in the order
 * they are attached.
 */
package com.talrotor.scene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

// Holds the parallax layers; the stand-in renders nothing.
public class ParallaxBackground2d extends Background {

	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(final float pRed, final float pGreen,
			final float pBlue) {
		// The three components set the plain clear colour behind the layers.
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxBackground2dEntity pEntity) {
		mParallaxEntities.add(pEntity);
	}

	public static class ParallaxBackground2dEntity {
		final float mParallaxFactorX, mParallaxFactorY;
		final IEntity mEntity;
		final boolean mRepeatX, mRepeatY, mShouldCull;

		public ParallaxBackground2dEntity(final float pParallaxFactorX,
				final float pParallaxFactorY, final IEntity pEntity,
				final boolean pRepeatX, final boolean pRepeatY,
				final boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = pShouldCull;
		}
	}
}
