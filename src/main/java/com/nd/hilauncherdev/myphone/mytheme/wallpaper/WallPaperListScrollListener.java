package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

/**
 * 
 * 类描述：在线列表滚动监听器
 */
class WallPaperListScrollListener implements AbsListView.OnScrollListener {

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 0 first and 5 visible rows this gives index 4.
		adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
	}


	final WallPaperListAdapter adapter;

	WallPaperListScrollListener(WallPaperListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The load starts only when scrolling stops, lastVisibleIndex - 1 equals the last row index
		// and the owning view has not set endReached.
		int lastIndex = adapter.getCount() - 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& adapter.lastVisibleIndex - 1 == lastIndex && !adapter.listView.endReached) {
			adapter.listView.waitLayout2.setVisibility(View.VISIBLE);
			// Loading runs on a new thread; the wait layout is shown first on the calling thread.
			new Thread(new WallPaperListLoadMoreRunnable(this)).start();
			adapter.onLoadMore();
		}
	}
}
