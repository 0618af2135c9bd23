// Stand-in for AndEngine (no registry serves it): fonts need no managing without drawing.
package org.andengine.opengl.font;

public class FontManager {
}
