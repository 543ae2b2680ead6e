package com.nd.hilauncherdev.shop.shop3;

import android.widget.AbsListView;

/**
 * 排行榜滚到底且还有没取的主题时, 在后台取下一页; 一次只取一页
 */
class RankingScrollListener implements AbsListView.OnScrollListener {

	final RankingAdapter adapter;

	/**
	 * Index of the last visible row, refreshed on every scroll; it starts at 0.
	 */
	private int lastVisible = 0;

	RankingScrollListener(RankingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	/** 每行两个主题, 另有一个在头部 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int shownThemes = adapter.getCount() * 2 + 1;
		// Example: 10 rows give 21 themes. With itemCount 50, the list at its last row and the
		// owner idle, a load starts.
		if (lastVisible >= view.getCount() - 1 && shownThemes < adapter.owner.itemCount && adapter.owner.isIdle()) {
			// Cleared before the thread starts, so further scroll-state changes skip the load
			// until idle is set again.
			adapter.owner.idle = false;
			new Thread(new LoadMoreRunnable3(this)).start();
		}
	}
}
