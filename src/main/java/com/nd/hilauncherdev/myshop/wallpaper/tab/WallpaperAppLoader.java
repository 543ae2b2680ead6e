/*
 * Finds the apps that handle the set-wallpaper action and builds one entry per match with its
 * package, label and icon. The package queries run inside run() itself, and only the adapter swap
 * is posted to the tab's handler as an OthersAdapterUpdater.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

class WallpaperAppLoader implements Runnable {
    final OthersWallpaperTab tab;

    WallpaperAppLoader(OthersWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SET_WALLPAPER");
        PackageManager pm = this.tab.getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ArrayList wallpapers = new ArrayList();
        for (ResolveInfo resolveInfo : activities) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            WallpaperAppInfo wallpaper = new WallpaperAppInfo(this.tab);
            wallpaper.packageName = activityInfo.packageName;
            // The label comes from the application and the icon from the resolved activity, so an
            // app with two matching activities yields two entries.
            wallpaper.label = pm.getApplicationLabel(activityInfo.applicationInfo).toString();
            wallpaper.icon = resolveInfo.loadIcon(pm);
            wallpapers.add(wallpaper);
        }
        this.tab.handler.post(new OthersAdapterUpdater(this, wallpapers));
    }
}
