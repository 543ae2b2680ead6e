/*
 * Loads the local list view's current page with its pageSize. Unlike the load-more runnable, it
 * leaves hasMore unchanged.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

class LocalWallpaperRefreshRunnable implements Runnable {
    final WallPaperLocalListView listView;

    LocalWallpaperRefreshRunnable(WallPaperLocalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.loadData(listView.page, listView.pageSize);
    }
}
