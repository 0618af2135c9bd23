// Stand-in for AndEngine (no registry serves it): where particles come from.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
