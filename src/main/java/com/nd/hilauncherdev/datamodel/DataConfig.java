/*
 * Always returns true, so span-based placement is always used.
 */
package com.nd.hilauncherdev.datamodel;

/**
 * 数据的放置规则
 */
public final class DataConfig {

	private DataConfig() {
	}

	/**
	 * 从抽屉放到桌面的项按它占用的行列数找位置
	 */
	public static boolean isItemSpanEnabled() {
		return true;
	}
}
