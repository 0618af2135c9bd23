// Stand-in for AndEngine (no registry serves it): changes particles over their life.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
