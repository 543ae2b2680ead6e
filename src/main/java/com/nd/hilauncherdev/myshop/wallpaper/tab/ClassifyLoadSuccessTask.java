/*
 * Applies a finished classify-tab load: hides the loading, wait and error layouts, clears
 * loadingMore so another page can be requested, then passes the result items to showData.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperResult;

class ClassifyLoadSuccessTask implements Runnable {
    final ClassifyWallpaperTab tab;
    private final WallpaperResult result;

    ClassifyLoadSuccessTask(ClassifyWallpaperTab tab, WallpaperResult result) {
        this.tab = tab;
        this.result = result;
    }

    @Override
    public void run() {
        tab.loadingLayout.setVisibility(View.GONE);
        tab.waitLayout.setVisibility(View.GONE);
        tab.errorLayout.setVisibility(View.GONE);
        tab.loadingMore = false;
        tab.showData(result.items);
    }
}
