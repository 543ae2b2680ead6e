/*
 * Closes the option dialog first, then either opens the custom dialog or saves the position. A
 * saved position also makes LauncherConfig build itself again and updates the summary.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.launcher.LauncherConfig;

/**
 * A choice in the grid size dialog. Option 3 is the custom size, chosen in a second dialog; the
 * others are stored and the grid is worked out again from them.
 */
class ScreenSettingsItemClickListener implements AdapterView.OnItemClickListener {
	final ScreenSettingsActivity activity;

	ScreenSettingsItemClickListener(ScreenSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.countDialog.dismiss();
		if (position == 3) {
			activity.showCustomCountDialog();
			// create is called after showCustomCountDialog, and the result goes into
			// customCountDialog, the field that the confirm and dismiss listeners close.
			activity.customCountDialog = activity.dialog.create();
			activity.customCountDialog.show();
		} else {
			PersonalSettings.getInstance().setScreenCountXY(position);
			// Runs after setScreenCountXY, so any reading of that setting here sees the new
			// position.
			LauncherConfig.init(activity);
			activity.updateCountSummary(position);
		}
	}
}
