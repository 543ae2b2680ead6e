/*
 * Callback interface that is given the new page index after a swipe changes the selected page.
 */
package com.nd.hilauncherdev.scene.shop;

interface PageChangeListener {
	/**
	 * 滑动页改变后回调
	 * @param page
	 */
	void onPageSelected(int page);
}
