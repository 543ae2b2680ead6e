/*
 * Runnable posted after a thumbnail download that refreshes the search tab's result list adapter.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

class DownloadDoneNotifier implements Runnable {
	final WallpaperDownloadTask task;

	DownloadDoneNotifier(final WallpaperDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.searchTab.resultAdapter.notifyDataSetChanged();
	}
}
