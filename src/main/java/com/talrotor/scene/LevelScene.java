/*
 * Builds the level-select screen for the chapter held in GameData. It draws one box per level of
 * that chapter, spread evenly across the camera width, and each box is labelled and then locked or
 * starred from GameData's progress and best attempts. An open box loads its level through
 * SceneManager.LoadLevel, and both the back button and the back key return to chapter select.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.manager.SceneManager.SceneType;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Level select for GameData.SelectedChapter: a locked level shows the lock, a reached one the
 * stars of its best round (4 - attempts, none before it is won).
 */
public class LevelScene extends BaseScene {

	@Override
	public void createScene() {
		camera.setHUD(null);
		attachChild(new Sprite(500, 300, resourcesManager.mLevelSelectBackgroundRegion, vbom));
		final int chapter = GameData.getInstance().SelectedChapter;
		final int levels = GameData.MAXLEVELS / GameData.MAXWORLDS;
		for (int l = 1; l <= levels; l++) {
			final int level = l;
			// With 4 levels per chapter, level 2 of chapter 2 is global level (2-1)*4+2 = 6, so it
			// opens once the furthest reached level is 6 or more.
			final boolean open = (chapter - 1) * levels + l <= GameData.getInstance().getCurrentLevel();
			// With four levels the divisor is 5, so box l is centred at l fifths of the camera
			// width.
			final Sprite box = addButton(ResourcesManager.CAMERA_WIDTH * l / (levels + 1f), 320, resourcesManager.mLevelboxRegion, open ? () -> SceneManager.getInstance().LoadLevel(level) : null);
			final float w = box.getWidth();
			final float h = box.getHeight();
			box.attachChild(new Text(w * 0.5f, h * 0.6f, resourcesManager.font, String.valueOf(l), 2, vbom));
			if (!open) {
				box.attachChild(new Sprite(w * 0.5f, h * 0.5f, resourcesManager.mLevelSelectLockRegion, vbom));
			} else {
				final int attempts = GameData.sStats.getAttempts(chapter, l);
				// One attempt gives three stars, two attempts give two, and three give one. Four
				// or more give zero or a negative count, which lights none.
				final int stars = attempts == 0 ? 0 : 4 - attempts;
				for (int s = 0; s < 3; s++)
					box.attachChild(new Sprite(w * (s + 1) / 4, h * 0.2f, s < stars ? resourcesManager.mLevelSelectStarGlowRegion : resourcesManager.mLevelSelectStarDarkRegion, vbom));
			}
		}
		final Sprite back = addButton(0, 0, resourcesManager.mLevelSelectBackButtonRegion, () -> onBackKeyPressed());
		back.setPosition(back.getWidth() * 0.5f + 20, back.getHeight() * 0.5f + 20);
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadWorldScene(engine);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LEVEL;
	}

	@Override
	public void disposeScene() {
		detachChildren();
		clearTouchAreas();
		dispose();
	}
}
