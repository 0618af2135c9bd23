package com.talrotor.manager;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SplashScene;
import com.talrotor.scene.WorldScene;

import org.andengine.engine.Engine;

/**
 * Moves between the splash, the main menu, chapter select, level select and the game. Each move
 * disposes the scene it leaves, except the main menu, which is created once and shown again.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();
	private MainMenuScene menuScene;
	private BaseScene currentScene;
	private SceneType currentSceneType;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_WORLD, SCENE_LEVEL, SCENE_GAME
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(final BaseScene pScene, final SceneType pSceneType) {
		ResourcesManager.getInstance().engine.setScene(pScene);
		currentScene = pScene;
		currentSceneType = pSceneType;
	}

	public BaseScene createSplashScene() {
		ResourcesManager.getInstance().loadSplashScreen();
		setScene(new SplashScene(), SceneType.SCENE_SPLASH);
		return currentScene;
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		currentScene.disposeScene();
		ResourcesManager.getInstance().unloadSplashScreen();
		setScene(menuScene, SceneType.SCENE_MENU);
	}

	public void loadMenuScene() {
		currentScene.disposeScene();
		setScene(menuScene, SceneType.SCENE_MENU);
		menuScene.showHUD();
	}

	// Leaving the game for the menus swaps the game textures for the menu ones.
	private void leaveScene() {
		if (currentSceneType != SceneType.SCENE_MENU)
			currentScene.disposeScene();
		if (currentSceneType == SceneType.SCENE_GAME) {
			// The game's timers live on the engine and point at the scene just disposed.
			ResourcesManager.getInstance().engine.clearUpdateHandlers();
			ResourcesManager.getInstance().unloadToothTextures();
			ResourcesManager.getInstance().loadMenuTextures();
		}
	}

	public void loadWorldScene(final Engine pEngine) {
		leaveScene();
		setScene(new WorldScene(), SceneType.SCENE_WORLD);
	}

	public void loadlevelScene(final Engine pEngine) {
		leaveScene();
		setScene(new LevelScene(), SceneType.SCENE_LEVEL);
	}

	// From level select the menu textures give way to the game's; a restart reloads nothing.
	public void loadToothScene(final Engine pEngine) {
		currentScene.disposeScene();
		if (currentSceneType != SceneType.SCENE_GAME) {
			ResourcesManager.getInstance().unloadMenuTextures();
			ResourcesManager.getInstance().loadToothResources();
		}
		setScene(new GameScene(), SceneType.SCENE_GAME);
	}

	public void LoadLevel(final int pLevel) {
		GameData.getInstance().SelectedLevel = pLevel;
		loadToothScene(ResourcesManager.getInstance().engine);
	}
}
