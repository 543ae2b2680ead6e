/*
 * Handler that dismisses the progress dialog it was given when any message arrives. ResetSceneTask
 * posts an empty message when the reset ends, and the dismissal runs on the thread that created
 * this handler.
 */
package com.nd.hilauncherdev.settings.scene;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	private final ProgressDialog dialog;
	final HomeSceneModeSettingsActivity activity;

	DismissHandler(HomeSceneModeSettingsActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		this.dialog.dismiss();
	}
}
