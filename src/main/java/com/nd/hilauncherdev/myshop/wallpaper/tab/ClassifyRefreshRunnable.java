/*
 * Calls `loadPage` on the tab with the tab's current `page` and `pageSize`, so running it reloads
 * the page the tab is already on.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

/**
 * 加载分类壁纸当前页
 *
 */
class ClassifyRefreshRunnable implements Runnable {

    final ClassifyWallpaperTab tab;
    
    ClassifyRefreshRunnable(ClassifyWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.loadPage(tab.page, tab.pageSize);
    }
    
}
