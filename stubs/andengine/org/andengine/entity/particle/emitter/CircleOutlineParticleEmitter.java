// Stand-in for AndEngine (no registry serves it): emits from a circle's outline.
package org.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends CircleParticleEmitter {
	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}
}
