/*
 * Loads the next page for the grid's view. Clearing firstLoad first makes a later network error
 * hide only the footer spinner.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

class LoadMoreRunnable implements Runnable {
	LoadMoreRunnable(LoadMoreScrollListener param) {
		this.scrollListener = param;
	}

	public void run() {
		this.scrollListener.adapter.view.firstLoad = false;
		this.scrollListener.adapter.view.loadPage(scrollListener.adapter.view.page,
			scrollListener.adapter.view.pageSize);
	}

	final LoadMoreScrollListener scrollListener;
}
