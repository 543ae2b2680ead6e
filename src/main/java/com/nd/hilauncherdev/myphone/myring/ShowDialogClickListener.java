/*
 * Click handler that builds a new contact dialog for the current ring through the static
 * buildContactDialog and shows it.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	
	final NdRingActivity activity;

	ShowDialogClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NdRingActivity.buildContactDialog(activity, activity.currentRing).show();
	}
}
