// Stand-in for AndEngine (no registry serves it): vertex buffers are not needed without drawing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
