package com.nd.hilauncherdev.settings.scene;

import android.os.Handler;

import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;

/**
 * Worker task that resets the scene SceneManager reports as current, then posts an empty message
 * so DismissHandler closes the progress dialog.
 */
class ResetSceneTask implements Runnable {
	private final Handler handler;
	final HomeSceneModeSettingsActivity activity;

	ResetSceneTask(HomeSceneModeSettingsActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Both SceneManager calls run on the worker thread that showResetProgress starts, not on
		// the UI thread.
		final Scene currentScene = SceneManager.getInstance(this.activity.context).getCurrentScene();
		SceneManager.getInstance(this.activity.context).resetScene(currentScene);
		// The message carries no data because DismissHandler dismisses on any message.
		this.handler.sendEmptyMessage(0);
	}
}
