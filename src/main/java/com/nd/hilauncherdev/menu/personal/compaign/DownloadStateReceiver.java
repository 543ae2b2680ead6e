/*
 * BroadcastReceiver that sets the activity's needReload flag when the intent's state extra is 2; a
 * missing extra reads as -1, and other states change nothing.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once a theme that the campaign page started is downloaded and installed (state 2), the page is
 * loaded again when it comes back to the front, so that it shows the theme as taken.
 */
class DownloadStateReceiver extends BroadcastReceiver {
	final CompainWebViewActivity activity;

	DownloadStateReceiver(CompainWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("state", -1) == 2) {
			activity.needReload = true;
		}
	}
}
