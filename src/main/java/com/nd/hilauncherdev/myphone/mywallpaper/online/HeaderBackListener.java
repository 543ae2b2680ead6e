/*
 * Finishes the search activity when the header's back button is clicked.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;

/**
 * 标题栏返回
 * 
 */
class HeaderBackListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	HeaderBackListener(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
