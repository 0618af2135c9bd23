// Stand-in for AndEngine (no registry serves it): a region of a texture with a size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
