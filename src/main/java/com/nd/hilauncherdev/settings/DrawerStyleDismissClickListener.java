/*
 * Dismisses the activity's dialog field when the attached view is clicked. The field must be
 * non-null by then.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerStyleDismissClickListener implements View.OnClickListener {
	final DrawerSettingsActivity activity;

	DrawerStyleDismissClickListener(DrawerSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
