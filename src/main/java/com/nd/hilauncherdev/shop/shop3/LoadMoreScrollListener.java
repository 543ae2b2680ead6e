package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tracks the last visible row of the order list during scrolling. On a scroll-state change, when
 * that row is the adapter's last row and the server total shows more orders, it starts a
 * background load of the next page.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final OrderListAdapter adapter;

    LoadMoreScrollListener(OrderListAdapter orderListAdapter) {
        super();
        adapter = orderListAdapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: with first visible index 10 and 5 visible rows, the last visible index is 14.
        adapter.scrollPosition = (firstVisibleItem + visibleItemCount) - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int i = adapter.getCount() - 1;
        // Example: with 15 rows and totalCount 40, position 14 equals getCount()-1 and is below
        // 39, so the next page is requested. Once the position reaches totalCount-1, nothing more
        // loads.
        if (adapter.scrollPosition == i
                && adapter.scrollPosition < adapter.owner.totalCount - 1) {
            adapter.owner.networkErrorLayout.setVisibility(View.VISIBLE);
            (new Thread(new LoadMoreRunnable2(this))).start();
        }
    }
}
