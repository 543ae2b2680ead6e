/*
 * Click handler that passes the activity's current ring and the activity itself to
 * RingUtils.setAsRingtone each time the bound view is clicked.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class ApplyClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	ApplyClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RingUtils.setAsRingtone(activity.currentRing, activity);
	}
}
