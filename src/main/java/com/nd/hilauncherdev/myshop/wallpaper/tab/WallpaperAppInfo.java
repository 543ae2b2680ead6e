/*
 * Holds the label, icon and package name of one app that can set wallpapers, as listed in the
 * others tab.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.graphics.drawable.Drawable;

public class WallpaperAppInfo {
    public String label;
    public Drawable icon;
    public String packageName;

    final OthersWallpaperTab tab;

    public WallpaperAppInfo(OthersWallpaperTab tab) {
        this.tab = tab;
    }
}
