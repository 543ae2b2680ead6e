package com.nd.hilauncherdev.scene.shop;

/**
 * 网络请求列表数据时的加载状态枚举
 */
public enum LoadState {
	
	/**
	 * 准备完毕
	 */
	READY,
	/**
	 * 正在请求
	 */
	REQUESTING,
	/**
	 * 请求失败
	 */
	FAILURE,
	/**
	 * 搜索结果为空
	 */
	EMPTY
}
