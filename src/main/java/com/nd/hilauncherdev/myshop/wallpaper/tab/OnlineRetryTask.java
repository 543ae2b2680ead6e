/*
 * Requests the online tab's current page again, using its stored page and pageSize.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

class OnlineRetryTask implements Runnable {
    final OnlineWallpaperTab tab;

    OnlineRetryTask(OnlineWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        this.tab.loadPage(this.tab.page, this.tab.pageSize);
    }
}
