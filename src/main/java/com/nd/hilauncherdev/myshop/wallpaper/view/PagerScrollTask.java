/*
 * Moves the pager tab's indicator to the pager's current horizontal scroll offset.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

class PagerScrollTask implements Runnable {
	
	final MyShopViewPager pager;
	
	PagerScrollTask(MyShopViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.tab.setIndicatorPosition(pager.getScrollX());
	}

}
