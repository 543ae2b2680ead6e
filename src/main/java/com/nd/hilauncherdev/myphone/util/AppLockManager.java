/*
 * Lazily created singleton over one SharedPreferences file in which each key is a locked package
 * name. The read methods build fresh maps from the keys and ignore the stored values.
 */
package com.nd.hilauncherdev.myphone.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 锁定的程序: 清理内存时不结束它们. 每个锁定的包名存为一项
 */
public class AppLockManager {

	private static final String PREFS_NAME = "myphone_locked_apps";

	private static AppLockManager instance;

	private final SharedPreferences prefs;

	private AppLockManager(Context context) {
		// Uses the application context, so the singleton does not hold on to the caller's
		// activity.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized AppLockManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppLockManager(context);
		}
		return instance;
	}

	/**
	 * 锁定的包名, 值为true
	 */
	public Map<String, Boolean> getLockedMap() {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		// Any key counts as locked, whatever value it holds.
		for (String packageName : prefs.getAll().keySet()) {
			map.put(packageName, Boolean.TRUE);
		}
		return map;
	}

	public Map getLockedApps() {
		return getLockedMap();
	}

	/**
	 * 锁定的包名, 值为包名本身
	 */
	public Map<String, String> getLockedPackages() {
		Map<String, String> map = new HashMap<String, String>();
		for (String packageName : prefs.getAll().keySet()) {
			map.put(packageName, packageName);
		}
		return map;
	}

	public void clearLockedApps() {
		prefs.edit().clear().commit();
	}

	/**
	 * Adds to the locked set without removing others, so call clearLockedApps first to replace the
	 * set. Each element is cast to String; a non-String throws before commit, and then nothing is
	 * written.
	 */
	public void saveLockedApps(List packageNames) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Object packageName : packageNames) {
			editor.putBoolean((String) packageName, true);
		}
		editor.commit();
	}
}
