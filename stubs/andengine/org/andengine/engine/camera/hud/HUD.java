// Stand-in for AndEngine (no registry serves it): a scene over the camera, touched in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
