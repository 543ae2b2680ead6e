/*
 * Dismisses the activity's countDialog, the same dialog the grid option listener closes, without
 * storing a choice.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the grid size dialog.
 */
class ScreenSettingsCancelListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;

	ScreenSettingsCancelListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countDialog.dismiss();
	}
}
