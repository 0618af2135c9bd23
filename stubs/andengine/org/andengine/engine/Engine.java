// Stand-in for AndEngine (no registry serves it): the game loop: update-thread queue, update handlers, scene, camera; touch dispatch.
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mQueue = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pHandler) {
		mHandlers.add(pHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pHandler) {
		mHandlers.remove(pHandler);
	}

	public void clearUpdateHandlers() {
		mHandlers.clear();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mQueue.add(pRunnable);
	}

	/**
	 * Time moves only when a caller passes seconds here; AndEngine's Engine steps itself on its
	 * own update thread with elapsed nanoseconds.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> queue = new ArrayList<Runnable>(mQueue);
		mQueue.clear();
		for (final Runnable runnable : queue) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mHandlers)) {
			if (mHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}

	// pSceneTouchEvent is in scene coordinates; the HUD gets it in camera coordinates first.
	public boolean onTouch(final TouchEvent pSceneTouchEvent) {
		if (mCamera.hasHUD() && mCamera.getHUD().onSceneTouchEvent(TouchEvent.obtain(pSceneTouchEvent.getX() - mCamera.getXMin(),
				pSceneTouchEvent.getY() - mCamera.getYMin(), pSceneTouchEvent.getAction()))) {
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
