package com.nd.hilauncherdev.datamodel;

import android.content.Context;

/**
 * 程序的全局环境，同ThemeStorage
 */
public final class ContextProvider extends ThemeStorage {

	private ContextProvider() {
	}

	/**
	 * 桌面界面的Context，桌面未启动时为程序的Context
	 */
	public static Context getThemeContextOrDefault() {
		Context context = getThemeContext();
		return context != null ? context : getContext();
	}
}
