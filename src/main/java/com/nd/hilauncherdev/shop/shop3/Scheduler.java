/*
 * Runnable for a worker thread that calls the recommend-themes API with the given page and page
 * size.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

/**
 * 在后台取推荐作者的一页
 */
class Scheduler implements Runnable {

	final ThemeShopV2ForAuthorPageList authorPageList;

	private final int page;

	private final int pageSize;

	Scheduler(ThemeShopV2ForAuthorPageList authorPageList, int page, int pageSize) {
		this.authorPageList = authorPageList;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		// handleResult runs on this same worker thread, not on the UI thread.
		authorPageList.handleResult(ThemeShopApi.getRecommendThemes(page, pageSize));
	}
}
