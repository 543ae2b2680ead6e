package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.widget.AbsListView;
import android.view.View;

/**
 * Tracks the last visible row and starts the next page load when scrolling settles at the end.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    LoadMoreScrollListener(WallPaperGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Last visible row = first + visibleCount - 1. For example, first 3 and count 5 give 7.
        adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    // Loads the next page once scrolling reaches the end of the list.
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The load fires only when scrolling stops and lastVisibleIndex - 1 equals the last row
        // index, i.e. one row past the adapter's last row; the extra row is likely the list footer.
        // A load already in progress (refreshing) is skipped.
        int totalItemCount = this.adapter.getCount() - 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && adapter.lastVisibleIndex - 1 == totalItemCount) {
            if (adapter.view.refreshing) {
                return;
            }
            adapter.view.waitLayout2.setVisibility(View.VISIBLE);
            new Thread(new LoadMoreRunnable(this)).start();
            adapter.onLoadMore();
        }
    }

    final WallPaperGridAdapter adapter;
}
