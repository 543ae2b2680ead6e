/*
 * Posted to the activity's handler once the local list has been split into pages. It refreshes the
 * page, puts a new adapter over the paged items on the gallery, jumps to the current page and
 * closes the progress dialog if it is still showing.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;

import java.util.List;

/**
 * 本地图片加载Task之后刷新布局
 *
 */
class AdapterUpdateTask implements Runnable {

	final WallpaperLoadTask loadTask;
	private final List wallpapers;
	private final ProgressDialog progressDialog;

	AdapterUpdateTask(WallpaperLoadTask task, List items,
			ProgressDialog dlg) {
		loadTask = task;
		wallpapers = items;
		progressDialog = dlg;
	}

	public void run() {
		loadTask.activity.refreshPage();
		loadTask.activity.adapter = new WallpaperGridAdapter(loadTask.activity, loadTask.activity.getApplicationContext(), wallpapers);
		loadTask.activity.gallery.setAdapter(loadTask.activity.adapter);
		// setSelection comes after setAdapter so the page index refers to the new adapter's pages.
		loadTask.activity.gallery.setSelection(loadTask.activity.currentPage);
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
