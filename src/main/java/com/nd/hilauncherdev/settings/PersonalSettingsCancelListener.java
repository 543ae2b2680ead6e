/*
 * Dismisses whatever dialog the activity's dialog field holds at click time; no choice is stored.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the folder style dialog.
 */
class PersonalSettingsCancelListener implements View.OnClickListener {
	final PersonalSettingsActivity activity;

	PersonalSettingsCancelListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
