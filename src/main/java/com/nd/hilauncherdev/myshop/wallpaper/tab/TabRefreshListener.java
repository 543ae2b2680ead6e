/*
 * Connects the refresh callback to the tab, so any refresh, whichever view was clicked, calls
 * onLoadData.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

import com.nd.hilauncherdev.framework.RefreshCallback;

class TabRefreshListener implements RefreshCallback {
    final WallpaperTab tab;

    TabRefreshListener(WallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void onRefresh(View clickView) {
        tab.onLoadData();
    }
}
