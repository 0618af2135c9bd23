// Stand-in for AndEngine (no registry serves it): the steps a game activity provides and their callbacks.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Engine setup, then resources, scene and population steps, each signalling completion through its
 * callback.
 */
public interface IGameInterface {
	EngineOptions onCreateEngineOptions();

	Engine onCreateEngine(EngineOptions pEngineOptions);

	void onCreateResources(OnCreateResourcesCallback pCallback) throws IOException;

	void onCreateScene(OnCreateSceneCallback pCallback) throws IOException;

	void onPopulateScene(Scene pScene, OnPopulateSceneCallback pCallback) throws IOException;

	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
