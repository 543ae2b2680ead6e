/*
 * Reloads a fresh random page of hot words on the search tab, but does nothing if hot words were
 * last shown less than 750 ms ago.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

/**
 * 刷新搜索热词
 *
 */
class SearchRefreshRunnable implements Runnable {
    
    final WallpaperSearchTab tab;

    SearchRefreshRunnable(WallpaperSearchTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        if (!tab.isRequestTooFrequent()) {
            tab.loadPage(tab.TYPE_HOTWORD, true);
        }
    }
    
}
