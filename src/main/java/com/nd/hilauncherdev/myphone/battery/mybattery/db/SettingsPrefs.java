/*
 * Works like AppPrefs over a separate file: one instance on the application context, getters that
 * return the default for an absent key, and puts that write with commit, which returns only after
 * saving. MyBatterydetailActivity reads "battery_level_at_hour" from here as one "#"-joined
 * string. As with SharedPreferences itself, reading a key with a type other than the one stored
 * throws ClassCastException.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battery state that the service and receivers record (charge level and state, estimates,
 * learned charge and discharge speeds, times of the last checks), kept in the "mybattery_state"
 * preferences. Each put commits at once.
 */
public class SettingsPrefs {

	private static SettingsPrefs instance;

	private SharedPreferences prefs;

	private SettingsPrefs(Context context) {
		// The application context keeps the single instance from holding on to an activity.
		prefs = context.getApplicationContext().getSharedPreferences("mybattery_state", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads cannot make two instances; the context passed on later
	 * calls is ignored.
	 */
	public static synchronized SettingsPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsPrefs(context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public float getFloat(String key, float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		prefs.edit().putFloat(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
