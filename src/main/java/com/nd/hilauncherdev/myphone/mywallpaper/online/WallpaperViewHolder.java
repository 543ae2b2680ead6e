/*
 * Caches a grid cell's image, label and wrapper views so that reused cells skip repeated
 * findViewById lookups.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WallpaperViewHolder {
	public ImageView icon;
	public TextView name;
	public RelativeLayout wrap;

	WallpaperViewHolder(WallpaperGridAdapter adapter) {
	}
}
