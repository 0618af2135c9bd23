// Stand-in for AndEngine (no registry serves it): sets up new particles.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
