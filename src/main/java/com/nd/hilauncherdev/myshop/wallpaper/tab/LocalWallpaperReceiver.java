/*
 * Reacts to three broadcast actions that keep the local tab's grid current, using localLoaded to
 * decide whether a delete notice refreshes the columns.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalWallpaperReceiver extends BroadcastReceiver {
    final LocalWallpaperTab tab;

    LocalWallpaperReceiver(LocalWallpaperTab tab) {
        super();
        this.tab = tab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that are null or have no action are ignored.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperNotify")) {
                tab.refreshColumns();
            } else if (action.equals("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperDeleteNotify")) {
                // A delete refreshes only if no redownload notice has set localLoaded first; the
                // flag is cleared either way, so one redownload skips exactly one delete refresh.
                if (!tab.localLoaded) {
                    tab.refreshColumns();
                }
                tab.localLoaded = false;
            } else if (action.equals("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperRedownloadNotify")) {
                tab.localLoaded = true;
            }
        }
    }
}
