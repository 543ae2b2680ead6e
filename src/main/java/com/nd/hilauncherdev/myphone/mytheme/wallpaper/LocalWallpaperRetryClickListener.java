/*
 * Handles the retry button by calling setParams with the list view's existing params, the same
 * call LocalWallpaperReceiver uses to reload the list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 
 * 类描述：重试点击事件监听器
 */
class LocalWallpaperRetryClickListener implements View.OnClickListener {

	final WallPaperLocalListView listView;
	
	LocalWallpaperRetryClickListener(WallPaperLocalListView listView){
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		listView.setParams(listView.params);
	}
}
