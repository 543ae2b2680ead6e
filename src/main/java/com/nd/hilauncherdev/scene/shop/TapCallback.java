package com.nd.hilauncherdev.scene.shop;

/**
 * 每次点击效果回调
 *
 */
interface TapCallback {
	/**
	 * 点击过程中回调
	 */
	void onTap();
}
