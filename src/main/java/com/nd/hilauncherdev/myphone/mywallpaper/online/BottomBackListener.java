/*
 * Click handler for the bottom bar's back button; it finishes the search activity outright,
 * whatever mode is showing.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;

/**
 * 在线搜索底部返回栏
 *
 */
class BottomBackListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	BottomBackListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
