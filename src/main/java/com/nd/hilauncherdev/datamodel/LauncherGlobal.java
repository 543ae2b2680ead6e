package com.nd.hilauncherdev.datamodel;

/**
 * 程序的全局环境，同ThemeStorage
 */
public final class LauncherGlobal extends ThemeStorage {

	private LauncherGlobal() {
	}

	/**
	 * 面向中文用户的市场：默认搜索引擎等按此设定
	 */
	public static boolean isPrimaryMarket() {
		return isChinese();
	}

	/**
	 * 中文用户才有定位等本地服务
	 */
	public static boolean isAvailable() {
		return isChinese();
	}
}
