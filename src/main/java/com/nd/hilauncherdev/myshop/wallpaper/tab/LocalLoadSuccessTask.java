/*
 * Applies a finished local-tab load by hiding the loading and wait layouts and passing the result
 * items to showData; it leaves the error layout and loadingMore untouched.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperResult;

class LocalLoadSuccessTask implements Runnable {
    final LocalWallpaperTab tab;
    private final WallpaperResult result;

    LocalLoadSuccessTask(LocalWallpaperTab tab, WallpaperResult result) {
        this.tab = tab;
        this.result = result;
    }

    @Override
    public void run() {
        tab.loadingLayout.setVisibility(View.GONE);
        tab.waitLayout.setVisibility(View.GONE);
        tab.showData(result.items);
    }
}
