/*
 * Posted once a page of local wallpapers has arrived. It hides both waiting indicators and the
 * network error view, then passes the result's items to the list view's updateAdapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;

class LocalWallpaperApplyResultRunnable implements Runnable {

	/**
	 * The result is captured at construction, so run applies exactly that page.
	 */
	private final WallpaperListResult item;

	final WallPaperLocalListView listView;

	LocalWallpaperApplyResultRunnable(WallPaperLocalListView pListView,
			WallpaperListResult pItem) {
		this.listView = pListView;
		this.item = pItem;
	}

	@Override
	public void run() {
		listView.waitLayout.setVisibility(View.GONE); // 隐藏等待提示
		listView.waitLayout2.setVisibility(View.GONE); // 隐藏等待提示
		listView.netErrorLayout.setVisibility(View.GONE); // 隐藏网络异常按钮
		listView.updateAdapter(this.item.items);
	}
}
