// Stand-in for AndEngine (no registry serves it): textures are not uploaded without drawing.
package org.andengine.opengl.texture;

public class TextureManager {
}
