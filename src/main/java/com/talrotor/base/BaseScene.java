/*
 * Base for every screen. The constructor copies the engine, activity, camera and vertex buffer
 * manager out of the ResourcesManager singleton and then calls createScene, so subclasses build
 * their entities with those fields already set. Subclasses also supply back-key handling, their
 * scene type and teardown, and the scene manager calls these as it moves between screens.
 * addButton and press give buttons one shared touch behaviour.
 */
package com.talrotor.base;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;
import com.zombieshooter.activity.GameActivity;
import com.zombieshooter.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	public ResourcesManager resourcesManager;
	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.camera = resourcesManager.camera;
		this.vbom = resourcesManager.vbom;
		// createScene runs inside this constructor, before any subclass field initializers, so a
		// subclass's own fields are not yet assigned while it builds its scene.
		createScene();
	}

	// A button sprite. Without an action it is not a touch area, so taps on it are ignored.
	protected Sprite addButton(final float pX, final float pY, final ITextureRegion pRegion, final Runnable pAction) {
		final Sprite button = new Sprite(pX, pY, pRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return press(this, pSceneTouchEvent, pAction);
			}
		};
		if (pAction != null)
			registerTouchArea(button);
		attachChild(button);
		return button;
	}

	// A button grows to 1.1x on touch down and runs pAction on touch up.
	protected static boolean press(final Sprite pButton, final TouchEvent pSceneTouchEvent, final Runnable pAction) {
		if (pSceneTouchEvent.isActionDown())
			pButton.setScale(1.1f);
		if (pSceneTouchEvent.isActionUp()) {
			pButton.setScale(1.0f);
			pAction.run();
		}
		// Returns true for every touch phase, so the event always counts as handled.
		return true;
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
