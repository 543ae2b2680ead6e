/*
 * Starts the next page load when the scroll state changes while the last item of a wallpaper tab's
 * grid is visible.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;
import android.widget.AbsListView;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

/**
 * 滚动监听器
 */
class WallpaperScrollListener implements AbsListView.OnScrollListener {
    final WallpaperListAdapter adapter;

    WallpaperScrollListener(WallpaperListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // First visible item 10 with 6 visible gives 15.
        this.adapter.lastVisiblePosition = (firstVisibleItem + visibleItemCount) - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemCount = this.adapter.getCount() - 1;
        // Fires only while the tab is not loaded; the wait layout shows first, then ScrollLoadTask
        // runs the load on a worker.
        if (this.adapter.lastVisiblePosition == itemCount && !this.adapter.tab.loaded) {
            this.adapter.tab.waitLayout.setVisibility(View.VISIBLE);
            ThreadUtils.execute(new ScrollLoadTask(this));
        }
    }
}
