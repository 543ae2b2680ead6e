/*
 * Holds the frame, image and title views of one search-result cell, so WallpaperGridAdapter looks
 * them up only once per inflated view.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * gridview项目
 */
class GridViewHolder {
	public RelativeLayout frame;
	public ImageView image;
	public TextView title;

    final WallpaperGridAdapter adapter;

    GridViewHolder(WallpaperGridAdapter adapter) {
        this.adapter = adapter;
    }
}
