// Stand-in for AndEngine (no registry serves it): how the surface is sized.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
