/*
 * Holds a launcher, a WallpaperManager and a Context, and when run passes the latter two to
 * launcher.setWallpaperDimension; the work happens on whatever thread runs it.
 */
package com.nd.hilauncherdev.launcher;

import android.app.WallpaperManager;
import android.content.Context;

/**
 * Tells the wallpaper manager the wallpaper size the launcher wants, off the main thread.
 */
class WallpaperDimensionTask implements Runnable {
    final Launcher launcher;
    private final WallpaperManager wallpaperManager;
    private final Context context;

    WallpaperDimensionTask(Launcher launcher, WallpaperManager wallpaperManager, Context context) {
        this.launcher = launcher;
        this.wallpaperManager = wallpaperManager;
        this.context = context;
    }

    @Override
    public void run() {
        launcher.setWallpaperDimension(wallpaperManager, context);
    }
}
