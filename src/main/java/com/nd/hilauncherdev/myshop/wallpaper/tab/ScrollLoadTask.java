/*
 * Runs on a worker thread started by WallpaperScrollListener: clears hasMore, then loads the tab's
 * current page with its pageSize, so hasMore is false while that load runs.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

class ScrollLoadTask implements Runnable {
    final WallpaperScrollListener listener;

    ScrollLoadTask(WallpaperScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.adapter.tab.hasMore = false;
        this.listener.adapter.tab.loadPage(this.listener.adapter.tab.page, this.listener.adapter.tab.pageSize);
    }
}
