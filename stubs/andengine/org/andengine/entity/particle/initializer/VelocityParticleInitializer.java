// Stand-in for AndEngine (no registry serves it): gives particles a velocity (state only).
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}

	public void setVelocityX(final float pMinVelocityX, final float pMaxVelocityX) {
	}

	public void setVelocityY(final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
