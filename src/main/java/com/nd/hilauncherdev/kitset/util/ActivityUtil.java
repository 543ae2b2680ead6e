package com.nd.hilauncherdev.kitset.util;

/**
 * 启动界面的工具，同ActivityUtils
 */
public final class ActivityUtil extends ActivityUtils {

	private ActivityUtil() {
	}
}
