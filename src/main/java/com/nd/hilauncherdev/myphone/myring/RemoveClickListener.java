package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

/**
 * Acts on activity.currentRing read at click time.
 */
class RemoveClickListener implements View.OnClickListener {
	
	final NdRingActivity activity;

	RemoveClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RingUtils.setAsNotification(activity.currentRing, activity);
	}
}
