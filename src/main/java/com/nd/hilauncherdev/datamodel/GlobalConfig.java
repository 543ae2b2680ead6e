package com.nd.hilauncherdev.datamodel;

import android.content.Context;

/**
 * 全局功能开关，同ThemeStorage：热词只对中文用户开放；小部件背景按设置显示
 */
public final class GlobalConfig extends ThemeStorage {

	private GlobalConfig() {
	}

	public static boolean isHotwordEnabled() {
		return isChinese();
	}

	public static boolean isWidgetBackgroundEnabled() {
		Context context = getContext();
		return context != null && context.getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean("settings_widget_background", false);
	}
}
