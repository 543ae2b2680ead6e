/*
 * Discard-button listener that finishes CropImageActivity without applying or saving anything.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.view.View;

/**
 * 放弃编辑
 */
class DiscardClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	DiscardClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
