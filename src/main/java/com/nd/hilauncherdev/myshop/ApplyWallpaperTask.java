/*
 * Worker job that sets the file at the given path as the device wallpaper, then posts
 * ApplySuccessTask to the activity's handler to finish the UI side.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;

import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

class ApplyWallpaperTask implements Runnable {

    final BaseBrowseActivity activity;
    private final String wallpaperPath;
    private final ProgressDialog progressDialog;

    ApplyWallpaperTask(BaseBrowseActivity wallpaperActivity,
                       String path, ProgressDialog dialog) {
        activity = wallpaperActivity;
        wallpaperPath = path;
        progressDialog = dialog;
    }

    public void run() {
        WallpaperUtils.setAsWallpaper(activity.getApplicationContext(), wallpaperPath);
        // The same dialog is handed on so that the success step can dismiss it.
        activity.handler.post(new ApplySuccessTask(this, progressDialog));
    }
}
