package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.manager.SceneManager.SceneType;
import com.talrotor.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Created once and shown again whenever the player comes back. Its HUD holds the exit board.
 */
public class MainMenuScene extends BaseScene {
	private HUD hud;
	private ADboard adboard;

	@Override
	public void createScene() {
		attachChild(new Sprite(500, 300, resourcesManager.menu_background_region, vbom));
		attachChild(new Sprite(500, 430, resourcesManager.mLogoRegion, vbom));
		addButton(500, 220, resourcesManager.mPlayButtonRegion, () -> SceneManager.getInstance().loadWorldScene(engine));
		// Tile 0 while sound is on, 1 while it is off.
		final AnimatedSprite sound = new AnimatedSprite(920, 80, resourcesManager.soundMenuRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return press(this, pSceneTouchEvent, () -> {
					SFXManager.setSoundOn(!SFXManager.isSoundOn());
					this.setCurrentTileIndex(SFXManager.isSoundOn() ? 0 : 1);
					activity.savePreferences();
				});
			}
		};
		sound.setCurrentTileIndex(SFXManager.isSoundOn() ? 0 : 1);
		registerTouchArea(sound);
		attachChild(sound);

		hud = new HUD();
		// The board's icons start above the screen; show() slides them 450 down into view.
		adboard = new ADboard(300, 750, 600, 100, vbom);
		hud.attachChild(adboard);
		adboard.init(hud);
		showHUD();
	}

	public void showHUD() {
		camera.setHUD(hud);
	}

	@Override
	public void onBackKeyPressed() {
		adboard.show();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}
}
