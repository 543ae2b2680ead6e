/*
 * Retry click for the online list: it shows the loading view, hides the network error view and
 * loads the next page again.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

class RingListRetryListener implements OnClickListener {
	final RingListView ringListView;

	RingListRetryListener(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	public void onClick(View v) {
		ringListView.loadingView.setVisibility(View.VISIBLE);
		ringListView.netErrorView.setVisibility(View.GONE);
		ringListView.loadNextPage();
	}
}
