/*
 * Holds the activity it was built with and calls its finish on any click, whatever view was
 * clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the about screen.
 */
class AboutSettingsFinishListener implements View.OnClickListener {
	final AboutSettingsActivity activity;

	AboutSettingsFinishListener(AboutSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
