// Stand-in for AndEngine (no registry serves it): the source of a bitmap region.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
