/*
 * Asks for the next page of the theme list. It first sets owner.enabled to false, then calls
 * loadByType with pageIndex + 1 and the owner's pageSize, so page 1 leads to a request for page 2.
 */
package com.nd.hilauncherdev.shop.shop3;

/**
 * 异步加载更多内容
 * */
class ThemeListLoadMoreTask implements Runnable {
	final ThemeListScrollListener scrollListener;

	ThemeListLoadMoreTask(ThemeListScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void run() {
		this.scrollListener.adapter.owner.enabled = false;
		this.scrollListener.adapter.owner.loadByType(
				this.scrollListener.adapter.owner.pageIndex + 1,
				this.scrollListener.adapter.owner.pageSize);
	}
}
