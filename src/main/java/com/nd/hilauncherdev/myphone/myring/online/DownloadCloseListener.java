/*
 * Click handler that finishes the download activity it was built with, which closes that screen.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

class DownloadCloseListener implements OnClickListener {
	final DownloadActivity activity;

	DownloadCloseListener(DownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
