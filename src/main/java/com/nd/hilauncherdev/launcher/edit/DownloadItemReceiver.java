package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that forwards every intent it receives to the download item view, which
 * decides what the intent means.
 */
class DownloadItemReceiver extends BroadcastReceiver {

	final LauncherEditWidgetDownloadItemView view;

	DownloadItemReceiver(LauncherEditWidgetDownloadItemView view) {
		this.view = view;
	}// end constructor

	public void onReceive(Context context, Intent intent) {
		view.handleDownloadIntent(intent);
	}// end onReceive

}// end class
