/*
 * Runs on the background thread that LocalWallpaperScrollListener starts. It clears hasMore on the
 * local list view, then loads the page given by its current page and pageSize.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

class LocalWallpaperLoadMoreRunnable implements Runnable{
	
	final LocalWallpaperScrollListener scrollListener;
	
	LocalWallpaperLoadMoreRunnable(LocalWallpaperScrollListener  scrollListener){
		this.scrollListener = scrollListener;
	}
	@Override
	public void run() {
		scrollListener.adapter.listView.hasMore = false;
		scrollListener.adapter.listView.loadData(scrollListener.adapter.listView.page, scrollListener.adapter.listView.pageSize);
	}

}
