/*
 * Tracks scrolling in the static isScrolling flag. The flag is set while the user touch-scrolls or
 * flings and cleared when the list settles, at which point the music category adapter is
 * refreshed.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.widget.AbsListView;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {

	final MyFileMgsActivity activity;

	ListScrollListener(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Position changes need no handling here; only state changes matter.
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// The adapter is refreshed once scrolling stops
		switch (scrollState) {
		// The refresh here shows any items whose updates were held back during
		// scrolling.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			MyFileMgsActivity.isScrolling = false;
			activity.musicCategoryAdapter.notifyDataSetChanged();
			return;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			MyFileMgsActivity.isScrolling = true;
			return;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			MyFileMgsActivity.isScrolling = true;
			return;

		// Any other state leaves the flag unchanged.
		default:
			return;
		}
	}
}
