/*
 * Click handler that shows the wait layout and then starts the activity's data request.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

class RingDetailShowListener implements OnClickListener {
	final RingDetailActivity activity;

	RingDetailShowListener(RingDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.waitLayout.setVisibility(View.VISIBLE);
		activity.requestData();
	}
}
