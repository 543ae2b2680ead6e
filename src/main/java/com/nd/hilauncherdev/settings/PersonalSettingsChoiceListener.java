/*
 * Passes the lockValues entry at the clicked position, with lockSwitchPref, to the activity's own
 * onPreferenceChange, as if the preference had changed. The dialog is dismissed only after that,
 * and the dialog's positions must line up with lockValues.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * A choice in the unlock style dialog: the value at its position is applied as a change of the
 * unlock preference.
 */
class PersonalSettingsChoiceListener implements AdapterView.OnItemClickListener {
	final PersonalSettingsActivity activity;

	PersonalSettingsChoiceListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onPreferenceChange(activity.lockSwitchPref, activity.lockValues.get(position));
		activity.dialog.dismiss();
	}
}
