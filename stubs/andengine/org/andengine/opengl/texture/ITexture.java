// Stand-in for AndEngine (no registry serves it): a texture that can be loaded and unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();
}
