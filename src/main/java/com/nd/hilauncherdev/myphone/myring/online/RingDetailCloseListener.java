/*
 * Click handler that finishes the ring detail activity it holds, which closes that screen.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

class RingDetailCloseListener implements OnClickListener {
	final RingDetailActivity activity;

	RingDetailCloseListener(RingDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
