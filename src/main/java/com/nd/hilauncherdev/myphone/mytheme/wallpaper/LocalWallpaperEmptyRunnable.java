/*
 * Hides the waiting view, shows the no-data view and sets the list view's firstLoad back to true.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class LocalWallpaperEmptyRunnable implements Runnable{
	final WallPaperLocalListView listView;
	
	LocalWallpaperEmptyRunnable(WallPaperLocalListView listView){
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.waitLayout.setVisibility(View.GONE);
		listView.noDataLayout.setVisibility(View.VISIBLE);
		listView.firstLoad = true;
	}
}
