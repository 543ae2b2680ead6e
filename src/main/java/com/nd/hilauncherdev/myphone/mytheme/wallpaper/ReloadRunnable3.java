/*
 * Runnable that asks a WallPaperClassifyListView to load a page again, reading page and pageSize
 * when it runs rather than when it was created.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

/**
 * Loads the current page of data.
 */
class ReloadRunnable3 implements Runnable {

    final WallPaperClassifyListView activity;

    ReloadRunnable3(WallPaperClassifyListView view) {
        activity = view;
    }

    public void run() {
        // Reloads the current page with the current page size, leaving the position unchanged.
        activity.loadData(activity.page, activity.pageSize);
    }
}
