/*
 * Shows the local tab's no-data layout in place of the loading one and sets firstLoad back to
 * true.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

class LocalShowEmptyTask implements Runnable {
    final LocalWallpaperTab tab;

    LocalShowEmptyTask(LocalWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.loadingLayout.setVisibility(View.GONE);
        tab.noDataLayout.setVisibility(View.VISIBLE);
        tab.firstLoad = true;
    }
}
