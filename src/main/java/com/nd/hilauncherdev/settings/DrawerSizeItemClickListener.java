/*
 * Saves the picked list position as the drawer slide effect, shows the matching entry as the
 * preference summary, then dismisses the dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

class DrawerSizeItemClickListener implements AdapterView.OnItemClickListener {
	final DrawerSettingsActivity activity;

	DrawerSizeItemClickListener(DrawerSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonalSettings.getInstance().setDrawerSlideEffect(position);
		// position indexes slideEffectEntries directly, so the list must have no more rows than
		// that array has entries.
		activity.slideEffectPreference.setSummary(activity.slideEffectEntries[position]);
		activity.dialog.dismiss();
	}
}
