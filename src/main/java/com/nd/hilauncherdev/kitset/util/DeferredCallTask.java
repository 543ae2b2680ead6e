/*
 * Runnable that, when run, passes its stored context and path to WallpaperHelper.applyWallpaper,
 * so the call can be handed to a thread or handler.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

class DeferredCallTask implements Runnable {

    private final Context context;
    private final String path;

    DeferredCallTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override public void run() {
        WallpaperHelper.applyWallpaper(context, path);
    }
}
