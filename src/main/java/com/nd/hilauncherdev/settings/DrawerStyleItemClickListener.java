/*
 * Saves the picked list position as the drawer show/hide setting, shows the matching entry as the
 * preference summary, then dismisses the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class DrawerStyleItemClickListener implements AdapterView.OnItemClickListener {
	final DrawerSettingsActivity activity;

	DrawerStyleItemClickListener(DrawerSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonalSettings.getInstance().setDrawerShowHide(position);
		// position indexes showHideEntries directly, so the list must have no more rows than that
		// array has entries.
		activity.showHidePreference.setSummary(activity.showHideEntries[position]);
		activity.dialog.dismiss();
	}
}
