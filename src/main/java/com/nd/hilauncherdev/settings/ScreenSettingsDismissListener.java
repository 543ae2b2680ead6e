/*
 * Only dismisses customCountDialog; the earlier option and any grid already saved stay as they
 * were.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Closes the custom grid size dialog without saving.
 */
class ScreenSettingsDismissListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;

	ScreenSettingsDismissListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.customCountDialog.dismiss();
	}
}
