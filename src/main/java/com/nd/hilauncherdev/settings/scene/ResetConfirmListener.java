package com.nd.hilauncherdev.settings.scene;

import android.content.DialogInterface;

/**
 * Confirm handler of the reset-scene dialog: it calls the activity's showResetProgress, which
 * shows a progress dialog and runs ResetSceneTask on a new thread.
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {
	final HomeSceneModeSettingsActivity activity;
	ResetConfirmListener(HomeSceneModeSettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showResetProgress();
	}
}
