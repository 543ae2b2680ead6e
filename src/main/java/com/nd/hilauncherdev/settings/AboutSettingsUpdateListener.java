/*
 * On any click, passes the stored context and the activity's handler to UpdateChecker.checkUpdate.
 * The handler field is read when the click happens, not when the listener is built, so it reflects
 * the activity at click time.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateChecker;

/**
 * Confirms the update check of the about screen; its result reaches the screen's handler, and
 * true marks a check that the user started.
 */
class AboutSettingsUpdateListener implements View.OnClickListener {
	final AboutSettingsActivity activity;
	private final Context context;

	AboutSettingsUpdateListener(AboutSettingsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		UpdateChecker.checkUpdate(context, activity.handler, true);
	}
}
