/*
 * Saves the clicked position through PersonalSettings.setFolderStyle. It then shows folderStyles
 * at the same index as the summary and closes the dialog, so the dialog's positions and
 * folderStyles must line up.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * A choice in the folder style dialog: its position is the style stored.
 */
class PersonalSettingsItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalSettingsActivity activity;

	PersonalSettingsItemClickListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonalSettings.getInstance().setFolderStyle(activity, position);
		activity.folderStylePref.setSummary(activity.folderStyles[position]);
		activity.dialog.dismiss();
	}
}
