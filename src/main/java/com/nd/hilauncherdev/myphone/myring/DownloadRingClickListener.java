/*
 * Click handler that starts DownloadActivity for a result with request code 0. It does so only
 * when an SD card is present and the activity has finished both its refresh and its local scan.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.online.DownloadActivity;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class DownloadRingClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	DownloadRingClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!StorageUtil.hasSdCard()) {
			// 没有sdcard
			StorageUtil.showMessage(activity, R.string.myphone_sd_isnot_exsit_title);
			return;
		}
		// Clicks made before both flags are true are ignored with no message.
		if (!activity.needsRefresh || !activity.localScanDone) {
			return;
		} else {
			Intent intent = new Intent(activity, DownloadActivity.class);
			activity.startActivityForResult(intent, 0);
		}
	}
}
