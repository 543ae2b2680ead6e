/*
 * Saves the picked list position as the drawer count setting, shows the matching entry as the
 * preference summary, then dismisses the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class DrawerPositionItemClickListener implements AdapterView.OnItemClickListener {
	final DrawerSettingsActivity activity;

	DrawerPositionItemClickListener(DrawerSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonalSettings.getInstance().setDrawerCountXY(position);
		// position indexes countXyEntries directly, so the list must have no more rows than that
		// array has entries.
		activity.countXyPreference.setSummary(activity.countXyEntries[position]);
		activity.dialog.dismiss();
	}
}
