/*
 * Makes one instance on first use from the application context and wraps a private preferences
 * file. Getters return the default for a missing key, and puts write through commit, which returns
 * only once the write is done. getSharedPreferences hands out the same file for callers that need
 * it directly.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battery options the user sets (lock-screen cleaning, low battery switch and notice, start
 * with the phone), kept in the "mybattery_setting" preferences. Each put commits at once.
 */
public class AppPrefs {

	private static AppPrefs instance;

	private SharedPreferences prefs;

	private AppPrefs(Context context) {
		// The application context keeps the single instance from holding on to an activity.
		prefs = context.getApplicationContext().getSharedPreferences("mybattery_setting", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that first calls from two threads still share one instance; the context
	 * passed on later calls is ignored.
	 */
	public static synchronized AppPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new AppPrefs(context);
		}
		return instance;
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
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

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
