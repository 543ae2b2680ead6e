/*
 * Applies a finished one-key tab load by hiding the loading and wait layouts and passing the
 * result items to showData, without touching any error layout or loading flag.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperResult;

class OneKeyLoadSuccessTask implements Runnable {
    final OneKeyWallpaperTab tab;
    private final WallpaperResult result;

    OneKeyLoadSuccessTask(OneKeyWallpaperTab tab, WallpaperResult result) {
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
