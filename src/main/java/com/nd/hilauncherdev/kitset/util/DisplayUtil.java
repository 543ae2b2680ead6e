/*
 * Caches the system status bar and navigation bar heights in static fields. The update methods
 * must run before the getters, which return 0 until then.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 状态栏和导航栏的高度，屏幕配置改变后重新读取
 */
public final class DisplayUtil {

	private static int statusBarHeight;
	private static int navigationBarHeight;

	private DisplayUtil() {
	}

	private static int systemDimen(Activity activity, String name) {
		Resources res = activity.getResources();
		// Looks up the dimen by name in the framework's "android" package; a name missing on this
		// device gives id 0 and height 0.
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static void updateStatusBarHeight(Activity activity) {
		statusBarHeight = systemDimen(activity, "status_bar_height");
	}

	public static void updateNavigationBarHeight(Activity activity) {
		navigationBarHeight = systemDimen(activity, ScreenMetrics.isLandscape(activity) ? "navigation_bar_height_landscape"
				: "navigation_bar_height");
	}

	public static int getStatusBarHeight() {
		return statusBarHeight;
	}

	public static int getNavigationBarHeight() {
		return navigationBarHeight;
	}
}
