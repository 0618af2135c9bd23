/*
 * Builds the chapter-select screen from GameData: one box per chapter, spread evenly across the
 * camera width and labelled with its number. A chapter's box stays locked until the chapter's
 * first level has been reached. Tapping an open box stores the chapter in
 * GameData.SelectedChapter, which level select then reads, and moves to that screen. The back
 * button and the back key return to the main menu.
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
 * Chapter select: one box per chapter. A chapter opens once its first level is reached.
 */
public class WorldScene extends BaseScene {

	@Override
	public void createScene() {
		camera.setHUD(null);
		attachChild(new Sprite(500, 300, resourcesManager.mLevelSelectBackgroundRegion, vbom));
		for (int c = 1; c <= GameData.MAXWORLDS; c++) {
			final int chapter = c;
			// With two chapters of four levels, chapter 2 opens at (2-1)*4+1 = 5, that is once the
			// furthest reached level is 5 or more.
			final boolean open = (c - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) + 1 <= GameData.getInstance().getCurrentLevel();
			final Sprite box = addButton(ResourcesManager.CAMERA_WIDTH * c / (GameData.MAXWORLDS + 1f), 320, resourcesManager.mWorldboxRegion, open ? () -> {
				GameData.getInstance().SelectedChapter = chapter;
				SceneManager.getInstance().loadlevelScene(engine);
			} : null);
			box.attachChild(new Text(box.getWidth() * 0.5f, box.getHeight() * 0.5f, resourcesManager.font, String.valueOf(c), 2, vbom));
			if (!open)
				box.attachChild(new Sprite(box.getWidth() * 0.5f, box.getHeight() * 0.5f, resourcesManager.mLevelSelectLockRegion, vbom));
		}
		final Sprite back = addButton(0, 0, resourcesManager.mLevelSelectBackButtonRegion, () -> onBackKeyPressed());
		back.setPosition(back.getWidth() * 0.5f + 20, back.getHeight() * 0.5f + 20);
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_WORLD;
	}

	@Override
	public void disposeScene() {
		detachChildren();
		clearTouchAreas();
		dispose();
	}
}
