/*
 * String settings kept in the "settings_store" preferences.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 桌面设置的键值存储，键分为新增和更新两种写法
 */
public class SettingsStore {

	private final SharedPreferences prefs;

	public SettingsStore(Context context) {
		prefs = context.getSharedPreferences("settings_store", Context.MODE_PRIVATE);
	}

	/**
	 * 键不存在时返回null
	 */
	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	/**
	 * insert and update write identically: put, then commit. The commit writes synchronously and
	 * overwrites any existing value, and its result is not returned.
	 */
	public void insert(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void update(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
