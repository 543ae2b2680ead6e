/*
 * Forwards every broadcast it receives to its DownloadItemView's handleDownloadIntent. That view
 * registers it for the download-state action, and the matching by identification happens there.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStateReceiver extends BroadcastReceiver {

		final DownloadItemView downloadItemView;

		DownloadStateReceiver(DownloadItemView view) {
			downloadItemView = view;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			downloadItemView.handleDownloadIntent(intent);
		}
	}
