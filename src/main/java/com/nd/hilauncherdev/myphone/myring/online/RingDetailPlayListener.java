/*
 * Retry click for the detail screen: it shows the wait view, hides the network error view and asks
 * the activity to request its data again.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

class RingDetailPlayListener implements OnClickListener {
	final RingDetailActivity activity;

	RingDetailPlayListener(RingDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.waitView.setVisibility(View.VISIBLE);
		activity.netErrorView.setVisibility(View.GONE);
		activity.requestData();
	}
}
