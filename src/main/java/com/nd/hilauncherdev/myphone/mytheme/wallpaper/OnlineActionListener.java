/*
 * Click listener that calls loadCurrent on the online preview activity, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class OnlineActionListener implements View.OnClickListener {
	OnlineActionListener(MyPhoneOnlineImagePreviewActivity param) {
		this.activity = param;
	}

	public void onClick(View param) {
		activity.loadCurrent();
	}

	final MyPhoneOnlineImagePreviewActivity activity;
}
