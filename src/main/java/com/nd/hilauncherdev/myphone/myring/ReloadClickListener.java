package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

/**
 * Hands the click to the activity's reload.
 */
class ReloadClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	ReloadClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.placeholder();
	}
}
