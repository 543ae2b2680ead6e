package com.nd.hilauncherdev.myphone.myring;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

/**
 * Opens the online ring screen when storage is present and loading is done.
 */
class OnlineRingClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	OnlineRingClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!StorageUtil.hasSdCard()) {
			// 没有sdcard
			StorageUtil.showMessage(activity, R.string.myphone_sd_isnot_exsit_title);
			return;
		}
		// Clicks are ignored until both the finished list and the media scan have loaded.
		if (!activity.needsRefresh || !activity.localScanDone) {
			return;
		} else {
			activity.startActivityForResult(new Intent(activity, OnLineRingActivity.class), 0);
		}
	}
}
