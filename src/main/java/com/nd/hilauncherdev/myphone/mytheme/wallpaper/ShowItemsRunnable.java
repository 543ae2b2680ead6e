/*
 * Changes views, so it must run on the UI thread. It hides both loading views and the
 * network-error view, then hands the result's items to updateAdapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;

/**
 * Show list items on UI.
 */
class ShowItemsRunnable implements Runnable {

	final WallPaperClassifyListView activity;
	private final WallpaperListResult item;

	ShowItemsRunnable(WallPaperClassifyListView view,
			WallpaperListResult wallpaperListResult) {
        activity = view;
        item = wallpaperListResult;
	}

	public void run() {
		activity.waitLayout.setVisibility(View.GONE);
		activity.waitLayout2.setVisibility(View.GONE);
		activity.netErrorLayout.setVisibility(View.GONE);
		activity.updateAdapter(item.items);
	}
}
