/*
 * Callback that PersonalSettingsListener invokes with the preferences and key when a registered
 * setting changes.
 */
package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

public interface SettingChangeCallback {
	public void onSettingChanged(SharedPreferences prefs, String key);
}
