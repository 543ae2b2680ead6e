/*
 * Keeps activity.loaded true while the list is moving and false when it is idle. When scrolling
 * stops, it refreshes the adapter so the rows rebind.
 */
package com.nd.hilauncherdev.appmarket;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class DetailScrollListener implements OnScrollListener {
	final AppMarketSubjectDetailActivity activity;
	/**
	 * -1 means no state change has been reported yet, which onScroll treats as idle.
	 */
	private int scrollState;

	DetailScrollListener(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
		this.scrollState = -1;
	}

	public void onScroll(AbsListView sender, int first, int count, int total) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == -1)
			activity.loaded = false;
		else
			activity.loaded = true;
	}

	public void onScrollStateChanged(AbsListView sender, int state) {
		scrollState = state;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			activity.loaded = false;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
