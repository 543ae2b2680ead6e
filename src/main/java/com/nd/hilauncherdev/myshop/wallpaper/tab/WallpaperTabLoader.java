/*
 * Loads the tab's current page with its pageSize, the same request that OnlineRetryTask and
 * ScrollLoadTask make.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

class WallpaperTabLoader implements Runnable {
    final WallpaperTab tab;

    WallpaperTabLoader(WallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        this.tab.loadPage(this.tab.page, this.tab.pageSize);
    }
}
