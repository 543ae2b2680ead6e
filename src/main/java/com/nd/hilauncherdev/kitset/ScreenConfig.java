/*
 * Sets the screen count through AppInitHelper and picks between two caller-supplied actions by the
 * stored layout flag.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * 桌面屏数的设置，同AppInitHelper；并判断新布局的屏幕配置是否已就绪
 */
public final class ScreenConfig extends AppInitHelper {

	private ScreenConfig() {
	}

	public static void setScreenCount(Context context, int screenCount) {
		initScreenCount(context, screenCount);
	}

	/**
	 * 已使用新布局时执行ready，否则执行migrate转换旧布局
	 */
	public static void checkScreenConfig(Context context, Runnable ready, Runnable migrate) {
		// A missing flag reads as false, so migrate runs; exactly one of the two actions runs, on
		// the calling thread.
		boolean newLayout = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_use_new_layout", false);
		if (newLayout)
			ready.run();
		else
			migrate.run();
	}
}
