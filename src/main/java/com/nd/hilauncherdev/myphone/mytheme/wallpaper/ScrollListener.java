package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AbsListView;

/**
 * Wrap list view get scrolled event.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	final ClassifyAdapter adapter;

	ScrollListener(ClassifyAdapter classifyAdapter) {
		adapter = classifyAdapter;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 3 and 4 visible rows give a last visible row of 6.
		adapter.lastVisible = (firstVisibleItem + visibleItemCount) - 1;
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Compares against the last row index, not the item count, since each row holds two items.
		int lastRow = -1 + adapter.getCount();
		// Load the next page once scrolling stops at the end of the list.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& adapter.lastVisible -1   == lastRow && !adapter.owner.endReached) {
			adapter.owner.waitLayout2.setVisibility(View.VISIBLE);
			// Loading runs on a new thread, and endReached stops requests once no pages remain.
			new Thread(new ReloadRunnable(this)).start();
			adapter.onLoadMore();
		}
	}
}
