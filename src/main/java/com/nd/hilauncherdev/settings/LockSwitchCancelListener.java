/*
 * Dismisses the dialog held by the activity's dialog field at click time, so it acts on whichever
 * dialog that field holds then.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the unlock style dialog.
 */
class LockSwitchCancelListener implements View.OnClickListener {
	final PersonalSettingsActivity activity;

	LockSwitchCancelListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
