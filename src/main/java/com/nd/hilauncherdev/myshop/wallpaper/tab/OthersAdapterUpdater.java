/*
 * Installs the app list built by WallpaperAppLoader by creating a new OthersWallpaperAdapter over
 * it and setting that on the tab's grid; the loader posts this task to the tab's handler.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import java.util.ArrayList;

class OthersAdapterUpdater implements Runnable {
    final WallpaperAppLoader task;
    private final ArrayList wallpapers;

    OthersAdapterUpdater(WallpaperAppLoader task, ArrayList wallpapers) {
        this.task = task;
        this.wallpapers = wallpapers;
    }

    @Override
    public void run() {
        task.tab.adapter = new OthersWallpaperAdapter(task.tab, task.tab.getContext(), wallpapers);
        task.tab.gridView.setAdapter(task.tab.adapter);
    }
}
