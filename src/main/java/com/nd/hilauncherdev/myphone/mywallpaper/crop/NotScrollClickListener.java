/*
 * Listener for the fixed-wallpaper button; it calls scroll(false) on CropImageActivity.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.view.View;

/**
 * 设为固定壁纸
 */
class NotScrollClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	NotScrollClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scroll(false);
	}
}
