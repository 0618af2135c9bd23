// Stand-in for AndEngine (no registry serves it): a font of a size.
package org.andengine.opengl.font;

public interface IFont {
	float getSize();
}
