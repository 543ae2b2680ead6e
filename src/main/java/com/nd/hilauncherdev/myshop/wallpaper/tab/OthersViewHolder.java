/*
 * Holds the icon and name views of one others-tab cell, plus the app entry last bound to that
 * cell.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.widget.ImageView;
import android.widget.TextView;

class OthersViewHolder {
    public WallpaperAppInfo appInfo;
    public ImageView icon;
    public TextView appName;

    final OthersWallpaperAdapter adapter;

    OthersViewHolder(OthersWallpaperAdapter adapter) {
        this.adapter = adapter;
    }
}
