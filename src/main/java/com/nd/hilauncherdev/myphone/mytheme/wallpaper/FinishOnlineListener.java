/*
 * Click listener that finishes the online preview activity it was built with, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class FinishOnlineListener implements View.OnClickListener {
	FinishOnlineListener(MyPhoneOnlineImagePreviewActivity param) {
		this.activity = param;
	}

	public void onClick(View param) {
		this.activity.finish();
	}

	final MyPhoneOnlineImagePreviewActivity activity;
}
