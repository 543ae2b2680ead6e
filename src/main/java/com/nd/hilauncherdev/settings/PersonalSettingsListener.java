/*
 * Forwards SharedPreferences changes to the callback its owning PersonalSettings holds for the
 * changed key. Keys without a registered callback are ignored, and at most one callback runs per
 * change.
 */
package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

class PersonalSettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final PersonalSettings owner;
	PersonalSettingsListener(PersonalSettings ps) {
		owner = ps;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		SettingChangeCallback callback = (SettingChangeCallback) owner.listeners.get(key);
		if(null != callback) {
			callback.onSettingChanged(sharedPreferences, key);
		}

	}

}
