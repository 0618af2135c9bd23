// Stand-in for AndEngine (no registry serves it): gives particles a lifetime (state only).
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifeTime) {
	}

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
	}
}
