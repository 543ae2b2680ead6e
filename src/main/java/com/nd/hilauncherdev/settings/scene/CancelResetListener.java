/*
 * Cancel handler of the reset-scene confirmation dialog: it dismisses the dialog the activity
 * holds in resetDialog, which is assigned before that dialog is shown.
 */
package com.nd.hilauncherdev.settings.scene;

import android.content.DialogInterface;

class CancelResetListener implements DialogInterface.OnClickListener {
	final HomeSceneModeSettingsActivity activity;
	CancelResetListener(HomeSceneModeSettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resetDialog.dismiss();
	}
}
