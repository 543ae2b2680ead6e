/*
 * Keeps the static MyFileMgsActivity.isScrolling flag in step with the list. The flag is set
 * during fling or touch scroll and cleared at idle.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final MyFileMgsActivity activity;

	ScrollStateListener(MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
				MyFileMgsActivity.isScrolling = true;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
				MyFileMgsActivity.isScrolling = false;
				// Redraws the video adapter once scrolling stops, so visible rows are bound again
				// with the flag cleared.
				activity.videoAdapter.notifyDataSetChanged();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
				MyFileMgsActivity.isScrolling = true;
				break;
			default :
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
