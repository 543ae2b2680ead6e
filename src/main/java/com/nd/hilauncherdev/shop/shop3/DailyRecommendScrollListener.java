/*
 * Triggers loading of the previous day when scrolling stops with the last row visible, fewer rows
 * than dayCount and autoRefresh set; it then shows the footer layout and runs LoadMoreRunnable on
 * a new thread.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.AbsListView;

class DailyRecommendScrollListener implements AbsListView.OnScrollListener {

	final DailyRecommendAdapter adapter;

	DailyRecommendScrollListener(DailyRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		adapter.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int last = adapter.getCount() - 1;
		// With dayCount 7 and three rows, a last visible index of 2 loads more; with seven rows
		// nothing is loaded.
		if (adapter.lastVisiblePosition == last && adapter.lastVisiblePosition < adapter.owner.dayCount - 1 && adapter.owner.autoRefresh) {
			adapter.owner.emptyLayout.setVisibility(View.VISIBLE);
			new Thread(new LoadMoreRunnable(this)).start();
		}
	}
}
