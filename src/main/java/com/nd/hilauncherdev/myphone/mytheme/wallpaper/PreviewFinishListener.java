/*
 * Click listener that finishes the local preview activity it was built with, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class PreviewFinishListener implements View.OnClickListener {
	PreviewFinishListener(MyPhoneLocalImagePreviewActivity param) {
		this.activity = param;
	}

	public void onClick(View param) {
		this.activity.finish();
	}

	final MyPhoneLocalImagePreviewActivity activity;
}
