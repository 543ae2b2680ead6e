/*
 * Handler that, for any message, sorts the activity's lockedAppList with CleanLockItemComparator,
 * binds a new CleanLockAdapter over the sorted list to lockListView and hides progressView; it
 * never reads the message's contents.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

class CleanLockHandler extends Handler {

	final CleanLockActivity activity;
	
	CleanLockHandler(CleanLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Collections.sort(activity.lockedAppList, new CleanLockItemComparator(activity));
		
		CleanLockAdapter adapter = new CleanLockAdapter(activity, activity.context, activity.lockedAppList);
		
		activity.lockListView.setAdapter(adapter);
		activity.progressView.setVisibility(View.GONE);
	}

}
