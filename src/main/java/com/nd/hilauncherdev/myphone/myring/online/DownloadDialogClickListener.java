/*
 * Maps a dialog choice onto the download activity: item 0 starts all downloads, item 1 cancels
 * them all, and any other index does nothing.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DownloadDialogClickListener implements OnClickListener {
	final DownloadActivity activity;

	DownloadDialogClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.activity.startAllDownloads();
			break;
		case 1:
			this.activity.cancelAllDownloads();
			break;
		default:
			break;
		}
	}
}
