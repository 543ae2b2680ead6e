/*
 * Reads both seek bars on confirm, saves the grid, marks option 3 as chosen, updates the summary
 * and closes the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

/**
 * Stores the custom grid size of the seek bars (each counts from 3) as option 3.
 */
class ScreenSettingsConfirmListener implements View.OnClickListener {
	final ScreenSettingsActivity activity;

	ScreenSettingsConfirmListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Progress 0 means 3 cells; e.g. progress 2 and 1 give 5 columns by 4 rows.
		int columns = activity.xSeekBar.getProgress() + 3;
		int rows = activity.ySeekBar.getProgress() + 3;
		PersonalSettings.getInstance().setScreenCount(new int[] {columns, rows});
		PersonalSettings.getInstance().setScreenCountXY(3);
		activity.updateCountSummary(3);
		activity.customCountDialog.dismiss();
	}
}
