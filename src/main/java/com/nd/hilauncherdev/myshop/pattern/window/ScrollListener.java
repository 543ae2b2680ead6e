/*
 * Tracks the last visible grid index for the adapter and hands scroll-state changes to the window,
 * which decides whether to load another page.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.widget.AbsListView;

/**
 * 主题列表滚动监听器
 */
class ScrollListener implements AbsListView.OnScrollListener {

	final PatternListAdapter adapter;
	
	ScrollListener(PatternListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, a first visible index of 4 with 6 items visible gives 9.
		adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		adapter.window.loadNextPageIfAtEnd(view, scrollState);
	}
}
