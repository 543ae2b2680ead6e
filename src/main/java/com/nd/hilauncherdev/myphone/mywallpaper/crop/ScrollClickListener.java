/*
 * Listener for the scrolling-wallpaper button; it calls scroll(true) on CropImageActivity.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.view.View;

/**
 * 设为滚动壁纸
 */
class ScrollClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	ScrollClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scroll(true);
	}
}
