/*
 * Dismisses the gesture settings activity's dialog field on a click. The field must be non-null
 * when the view is pressed.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class GestureCancelClickListener implements View.OnClickListener {
	final GestureControlSettingsActivity activity;

	GestureCancelClickListener(GestureControlSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
