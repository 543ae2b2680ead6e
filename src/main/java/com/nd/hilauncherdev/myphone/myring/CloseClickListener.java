/*
 * Click handler that finishes the owning NdRingActivity, closing that screen whenever the bound
 * view is clicked.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;

	CloseClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
