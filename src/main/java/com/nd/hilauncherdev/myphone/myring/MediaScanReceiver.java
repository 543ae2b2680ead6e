/*
 * Acts only on the media-scanner-finished broadcast, although it is also registered for scan
 * start. It rebuilds the activity's media ring list and posts message 0 to scanHandler.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaScanReceiver extends BroadcastReceiver {
	final NdRingActivity activity;

	MediaScanReceiver(NdRingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.MEDIA_SCANNER_FINISHED"
				.equals(intent.getAction())) {
			this.activity.loadMediaRings();
			this.activity.scanHandler.sendEmptyMessage(0);
		}
	}
}
