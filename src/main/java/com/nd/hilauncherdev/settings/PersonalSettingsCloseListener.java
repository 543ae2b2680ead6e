/*
 * Finishes the stored personal settings activity on any click; the clicked view is not used.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the personal settings screen.
 */
class PersonalSettingsCloseListener implements View.OnClickListener {
	final PersonalSettingsActivity activity;

	PersonalSettingsCloseListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
