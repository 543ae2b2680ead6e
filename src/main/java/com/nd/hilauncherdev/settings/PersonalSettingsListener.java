package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

class PersonalSettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final PersonalSettings owner;
	PersonalSettingsListener(PersonalSettings ps) {
		owner = ps;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedpreferences,
			String s) {
		// Only keys registered through addListener are forwarded; other changes are ignored.
		SettingChangeCallback cannel = (SettingChangeCallback) owner.listeners.get(s);
		if(null != cannel) {
			cannel.onSettingChanged(sharedpreferences, s);
		}

	}

}
