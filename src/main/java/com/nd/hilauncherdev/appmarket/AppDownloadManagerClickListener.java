/*
 * Starts the download manager screen through its action intent with SHOW_TYPE 0, asking for a new
 * task so it launches outside this activity's task.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;

class AppDownloadManagerClickListener  implements View.OnClickListener {
	final AppMarketAppDetailActivity activity;

	AppDownloadManagerClickListener(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("SHOW_TYPE", 0);
		activity.startActivity(intent);
    }
}
