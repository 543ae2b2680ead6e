/*
 * Starts loading the next page when the grid is scrolled to its last cell and more records remain.
 * onScroll records the last visible index. onScrollStateChanged compares it with the adapter's
 * size and the server's record count, then shows the more-loading row and starts
 * LoadNextPageRunnable.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

    final GridAdapter adapter;

    ScrollListener(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // For example, with recordCount 40 and 15 items shown, the last index is 14, which is
        // below 39, so the next page is requested. Once all 40 are shown, index 39 reaches 39 and
        // paging stops. With an empty grid and recordCount 0, both sides are -1, so no load
        // starts.
        int lastItem = adapter.getCount() - 1;
        if (adapter.lastVisibleIndex == lastItem) {
            if (adapter.lastVisibleIndex >= adapter.view.recordCount - 1) {
                return;
            }
            adapter.view.moreLoadingLayout.setVisibility(View.VISIBLE);
            new Thread(new LoadNextPageRunnable(this)).start();
        }
    }

}
