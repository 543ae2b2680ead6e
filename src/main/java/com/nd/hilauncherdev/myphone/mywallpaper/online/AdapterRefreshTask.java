/*
 * Redraws the search activity's wallpaper grid; ImageDownloadTask posts it to the UI-thread
 * handler after a thumbnail download.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

/**
 * 图片下载成功刷新适配器
 * 
 */
class AdapterRefreshTask implements Runnable {
	final ImageDownloadTask task;

	AdapterRefreshTask(ImageDownloadTask task) {
		this.task = task;
	}

	public void run() {
		task.activity.gridAdapter.notifyDataSetChanged();
	}
}
