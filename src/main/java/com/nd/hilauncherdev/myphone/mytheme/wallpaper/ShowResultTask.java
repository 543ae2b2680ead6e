/*
 * UI-thread runnable that hides the wait, second wait and network error layouts, then hands the
 * result's items to the list view's updateAdapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;

/**
 * 将数据显示到ListView的任务
 *
 */
class ShowResultTask implements Runnable {
	final WallPaperListView view;
	/**
	 * Captured at construction; its items are read only when run executes.
	 */
	private final WallpaperListResult result;

	ShowResultTask(WallPaperListView view, WallpaperListResult result) {
	 this.view = view;
	 this.result = result;
	}

	@Override
	public void run() {
	        this.view.waitLayout.setVisibility(View.GONE);
	        this.view.waitLayout2.setVisibility(View.GONE);
	        this.view.netErrorLayout.setVisibility(View.GONE);
	        this.view.updateAdapter(result.items);
	}
}
