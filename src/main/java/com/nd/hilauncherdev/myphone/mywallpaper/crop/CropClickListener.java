/*
 * Crop-button listener that only asks CropImageActivity to show its crop controls.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.view.View;

/**
 * 进入裁剪
 */
class CropClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	CropClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCropControls();
	}
}
