// Stand-in for AndEngine (no registry serves it): a scene background.
package org.andengine.entity.scene.background;

public interface IBackground {
	void onUpdate(float pSecondsElapsed);
}
