/*
 * Runs on the background thread that WallPaperListScrollListener starts. It clears hasMore on the
 * online list view, then loads the page given by its current page and pageSize.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

class WallPaperListLoadMoreRunnable implements Runnable{
	
	final WallPaperListScrollListener scrollListener;
	
	WallPaperListLoadMoreRunnable(WallPaperListScrollListener  scrollListener){
		this.scrollListener = scrollListener;
	}
	@Override
	public void run() {
		scrollListener.adapter.listView.hasMore = false;
		scrollListener.adapter.listView.loadData(scrollListener.adapter.listView.page, scrollListener.adapter.listView.pageSize);
	}

}
