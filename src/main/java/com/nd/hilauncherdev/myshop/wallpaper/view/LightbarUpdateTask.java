package com.nd.hilauncherdev.myshop.wallpaper.view;

class LightbarUpdateTask implements Runnable {
	final MyShopViewPager pager;
	
	LightbarUpdateTask(MyShopViewPager pager) {
		this.pager = pager;
	}
	
	@Override
	public void run() {
		// Runs delayed from scrollToCurrentPage, which posts it only when a lightbar is set.
		this.pager.lightbar.setPageCount(pager.getChildCount(), this.pager.currentPage);
	}
}
