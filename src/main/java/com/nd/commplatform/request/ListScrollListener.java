/*
 * When scrolling reaches the last item of a non-empty list, clicks the owner's footer view, but
 * only if it exists, is added and the owner reports more data.
 */
package com.nd.commplatform.request;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final ListViewHelper owner;

	ListScrollListener(ListViewHelper owner) {
		this.owner = owner;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: first visible 15, visible 5 and total 20 give 20 >= 20, so the end is reached.
		boolean reachEnd = totalItemCount != 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (reachEnd && owner.footerView != null && owner.footerAdded
				&& owner.hasMoreData()) {
			owner.footerView.performClick();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// do nothing
	}
}
