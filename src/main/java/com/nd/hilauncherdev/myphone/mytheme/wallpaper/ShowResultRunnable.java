/*
 * Shows a loaded page: it hides both loading layouts and the network-error layout, then passes the
 * result's items to showList.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;

class ShowResultRunnable implements Runnable {
	ShowResultRunnable(WallPaperOneKeyListView view,
			WallpaperListResult result) {
		this.view = view;
		this.item = result;
	}

	public void run() {
		this.view.waitLayout.setVisibility(View.GONE);
		this.view.waitLayout2.setVisibility(View.GONE);
		this.view.netErrorLayout.setVisibility(View.GONE);
		this.view.showList(this.item.items);
	}

	private final WallpaperListResult item;
	final WallPaperOneKeyListView view;
}
