/*
 * Finishes the gesture control settings activity when the attached view is clicked, which closes
 * that screen.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class GestureFinishClickListener implements View.OnClickListener {
	final GestureControlSettingsActivity activity;

	GestureFinishClickListener(GestureControlSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
