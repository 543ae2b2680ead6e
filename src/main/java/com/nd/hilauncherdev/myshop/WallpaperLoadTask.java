/*
 * Worker job that takes the shared WallpaperSelection list and selected index into the activity,
 * makes the selected entry the current wallpaper, splits the list into pages around it and posts
 * AdapterUpdateTask to the handler.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;

import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperSelection;

import java.util.List;

/**
 * 本地图片加载时,各页状态下的布局刷新和加载状态框取消操作
 *
 */
class WallpaperLoadTask implements Runnable {

	final BaseBrowseActivity activity;
	private final ProgressDialog progressDialog;
	
	WallpaperLoadTask(BaseBrowseActivity wallpaperActivity, ProgressDialog dlg) {
		activity = wallpaperActivity;
		progressDialog = dlg;
	}
	
	public void run() {
		activity.wallpapers = WallpaperSelection.getInstance().getWallpapers();
		int pos = WallpaperSelection.getInstance().getSelectedIndex();
		// The selected index must lie within the list, or get throws and nothing is posted.
		activity.wallpaper = (WallpaperItem) activity.wallpapers.get(pos);
		List items = activity.splitIntoPages(activity.wallpapers, pos);
		// The UI update is posted to the handler rather than done here on the worker thread.
		activity.handler.post(new AdapterUpdateTask(this, items, progressDialog));
	}
}
