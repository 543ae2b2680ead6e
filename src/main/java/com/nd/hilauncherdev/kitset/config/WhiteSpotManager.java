/*
 * Eager singleton that reports whether a feature entry's key is still unmarked.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

/**
 * 新功能入口上的小白点：未点过的入口显示
 */
public final class WhiteSpotManager {

	private static final WhiteSpotManager INSTANCE = new WhiteSpotManager();

	private WhiteSpotManager() {
	}

	public static WhiteSpotManager getInstance() {
		return INSTANCE;
	}

	public boolean isNew(String key) {
		Context context = ThemeStorage.getContext();
		// True when ThemeStorage has no context or the key is not stored as true in "white_spot".
		return context == null || !context.getSharedPreferences("white_spot", Context.MODE_PRIVATE).getBoolean(key, false);
	}
}
