/*
 * Sets activity.scrolling true while the subject list moves and false when it is idle. It
 * refreshes the list adapter whenever scrolling stops so the rows rebind.
 */
package com.nd.hilauncherdev.appmarket;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SubjectScrollListener implements OnScrollListener {
	final AppMarketSubjectActivity activity;
	/**
	 * Holds -1 until the first state change, and onScroll treats that value as idle.
	 */
	private int scrollState;

	SubjectScrollListener(AppMarketSubjectActivity activity) {
		this.activity = activity;
		this.scrollState = -1;
	}

	public void onScroll(AbsListView sender, int first, int count, int total) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == -1)
			activity.scrolling = false;
		else
			activity.scrolling = true;
	}

	public void onScrollStateChanged(AbsListView sender, int state) {
		scrollState = state;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			activity.scrolling = false;
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
