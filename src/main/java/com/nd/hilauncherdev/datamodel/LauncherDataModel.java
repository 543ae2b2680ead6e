/*
 * One eager instance that fetches the icon cache from ThemeStorage on every call. getIcon returns
 * null when there is no cache, no intent or no component, and otherwise asks the cache for the
 * icon.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.launcher.IconCache;

/**
 * 桌面数据：按意图取应用图标
 */
public final class LauncherDataModel {

	private static final LauncherDataModel INSTANCE = new LauncherDataModel();

	private LauncherDataModel() {
	}

	public static LauncherDataModel getInstance() {
		return INSTANCE;
	}

	/**
	 * 意图所指应用的图标，由图标缓存载入；无缓存或无组件时为null
	 */
	public Bitmap getIcon(Intent intent) {
		IconCache cache = ThemeStorage.getLauncherModel();
		if (cache == null || intent == null || intent.getComponent() == null)
			return null;
		return cache.getIconForIntent(intent);
	}
}
