/*
 * Rotate-button listener; it only calls rotateImage on the crop activity.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.view.View;

/**
 * 旋转图片
 */
class RotateClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	RotateClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rotateImage();
	}
}
