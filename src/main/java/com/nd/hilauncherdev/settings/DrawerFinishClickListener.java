/*
 * Finishes the drawer settings activity when the attached view is clicked, which closes that
 * screen.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

class DrawerFinishClickListener implements View.OnClickListener {
	final DrawerSettingsActivity activity;

	DrawerFinishClickListener(DrawerSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
