/*
 * Starts the download manager screen through its action intent with SHOW_TYPE 0 in a new task. It
 * sends the same intent as the app detail screen's listener.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SubjectDownloadManagerClickListener implements OnClickListener {
	final AppMarketSubjectDetailActivity activity;

	SubjectDownloadManagerClickListener(
			AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View sender) {
		Intent intent = new Intent(
				"com.nd.android.pandahome.hd.downloadmanager.SHOW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("SHOW_TYPE", 0);
		activity.startActivity(intent);
	}
}
