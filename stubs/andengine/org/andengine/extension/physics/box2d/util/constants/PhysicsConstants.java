// Stand-in for AndEngine (no registry serves it): the pixels-per-metre scale of the physics extension.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
