/*
 * Marks an online load as finished with nothing to show: clears loadingMore, swaps the loading
 * layout for the no-data layout and resets firstLoad.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

class OnlineShowEmptyTask implements Runnable {
    final OnlineWallpaperTab tab;

    OnlineShowEmptyTask(OnlineWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        this.tab.loadingMore = false;
        this.tab.loadingLayout.setVisibility(View.GONE);
        this.tab.noDataLayout.setVisibility(View.VISIBLE);
        this.tab.firstLoad = true;
    }
}
