/*
 * Starts a background ThemeListLoadMoreTask when a scroll state change happens while the last
 * visible row is the adapter's last row, the adapter holds fewer rows than owner.totalCount and
 * owner is enabled. onScroll only records that last visible position for this check.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.widget.AbsListView;

/**
 * 主题列表滚到最后一格且还有没取的主题时, 在后台取下一页
 */
class ThemeListScrollListener implements AbsListView.OnScrollListener {

	final ThemeListAdapter adapter;

	private int lastVisible = 0;

	ThemeListScrollListener(ThemeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int last = adapter.getCount() - 1;
		if (lastVisible == last && adapter.getCount() < adapter.owner.totalCount && adapter.owner.enabled) {
			new Thread(new ThemeListLoadMoreTask(this)).start();
		}
	}
}
