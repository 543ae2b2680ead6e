/*
 * Refresh button handler: unless tapped within 750 ms of the hot words appearing, it loads a
 * random hot-word page with the loading view.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;

/**
 * 刷新按钮
 *
 */
class RefreshClickListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	RefreshClickListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.isClickTooFast()) {
			activity.loadPage(0, true);
		}
	}
}
