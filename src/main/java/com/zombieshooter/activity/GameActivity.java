/*
 * The Android activity that starts the AndEngine game. It creates a fixed-landscape engine with a
 * shake camera at the ResourcesManager camera size. It then loads resources, ad objects and saved
 * progress, shows the splash scene, and after two seconds switches to the main menu. Progress and
 * the sound setting live in private shared preferences: they are read once at start-up into
 * GameData and SFXManager and written back by savePreferences. The back key is passed to whichever
 * scene is current.
 */
package com.zombieshooter.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import ads.BannerAd;
import ads.InterstitialAd;

public class GameActivity extends BaseGameActivity {
	public boolean DEBUG = false;
	private ShakeCamera camera;
	private BannerAd mBannerAd;
	private InterstitialAd mInterstitialAd;

	// Message 1 (sent after a win) saves the progress.
	public Handler data = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				savePreferences();
		}
	};

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// The manager must be prepared before any scene is built, since every BaseScene copies its
		// fields from it.
		ResourcesManager.prepareManager(getEngine(), this, camera, this, getVertexBufferObjectManager());
		mBannerAd = new BannerAd(this);
		mInterstitialAd = new InterstitialAd(this);
		final SharedPreferences prefs = getGamePreferences();
		// Missing keys fall back to level 1 and zero attempts, which is the state of a first run.
		GameData.getInstance().setCurrentLevel(prefs.getInt("level", 1));
		for (int c = 1; c <= GameData.MAXWORLDS; c++)
			for (int l = 1; l <= GameData.MAXLEVELS / GameData.MAXWORLDS; l++)
				GameData.sStats.setAttempts(c, l, prefs.getInt("attempts" + c + "_" + l, 0));
		SFXManager.setSoundOn(prefs.getBoolean("sound", true));
		// An IOException from loading the sounds propagates out of onCreateResources, and the
		// finished callback is then never reached.
		SFXManager.loadSounds(getSoundManager(), this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().createSplashScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		getEngine().registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The timer is removed before switching, so the menu is created only once.
				getEngine().unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so this method never closes the activity; each
			// scene decides what back does.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private SharedPreferences getGamePreferences() {
		return getSharedPreferences("zombieshooter", MODE_PRIVATE);
	}

	// Writes the furthest level, the best attempts of every level and the sound setting.
	public void savePreferences() {
		final SharedPreferences.Editor editor = getGamePreferences().edit();
		editor.putInt("level", GameData.getInstance().getCurrentLevel());
		for (int c = 1; c <= GameData.MAXWORLDS; c++)
			for (int l = 1; l <= GameData.MAXLEVELS / GameData.MAXWORLDS; l++)
				editor.putInt("attempts" + c + "_" + l, GameData.sStats.getAttempts(c, l));
		editor.putBoolean("sound", SFXManager.isSoundOn());
		// apply writes to disk asynchronously, so this returns without waiting for the write.
		editor.apply();
	}

	public void showBannerAds() {
		runOnUiThread(() -> mBannerAd.show());
	}

	public void hideBannerAds() {
		runOnUiThread(() -> mBannerAd.hide());
	}

	public void showInterstitialAds() {
		runOnUiThread(() -> mInterstitialAd.show());
	}
}
