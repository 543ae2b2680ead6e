/*
 * Finishes the stored screen settings activity on any click; the clicked view is not used.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the main screen settings screen.
 */
class ScreenSettingsCloseListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;

	ScreenSettingsCloseListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
