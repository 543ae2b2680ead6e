/*
 * Click handler that passes the current ring and the activity to RingUtils.setAsAlarm whenever the
 * bound view is clicked.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class ShareClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	ShareClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RingUtils.setAsAlarm(activity.currentRing, activity);
	}
}
