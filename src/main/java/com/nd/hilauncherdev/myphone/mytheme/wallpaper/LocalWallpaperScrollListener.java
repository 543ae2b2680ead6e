/*
 * Watches the local two-column list. onScroll records the last visible position in the adapter,
 * and onScrollStateChanged starts a background load of the next page once scrolling stops at the
 * end of the list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

/**
 * 
 * 类描述：本地列表滚动监听器
 */
class LocalWallpaperScrollListener implements AbsListView.OnScrollListener {

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// ListView positions count header and footer views too. For example, first visible 4 with
		// 6 views visible gives 9.
		adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
	}


	final LocalWallpaperAdapter adapter;

	LocalWallpaperScrollListener(LocalWallpaperAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount counts rows, not items: for example, 9 items give 5 rows and lastIndex 4, so a
		// load starts when lastVisibleIndex is 5.
		int lastIndex = adapter.getCount() - 1;
		// Starts only when scrolling stops, one row past the computed last row and while endReached is false.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& adapter.lastVisibleIndex - 1 == lastIndex && !adapter.listView.endReached) {
			adapter.listView.waitLayout2.setVisibility(View.VISIBLE);
			// The footer indicator is shown on the UI thread first; loadData then runs on the new
			// thread.
			new Thread(new LocalWallpaperLoadMoreRunnable(this)).start();
			adapter.onLoadMore();
		}
	}
}
