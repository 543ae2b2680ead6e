/*
 * Retry button on the load-failed view: reloads the current mode with the full loading view.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;

/**
 * 重新加载
 *
 */
class RetryClickListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	RetryClickListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadPage(activity.mode, true);
	}
}
