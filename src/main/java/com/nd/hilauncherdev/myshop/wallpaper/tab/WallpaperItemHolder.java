/*
 * Holds one wallpaper cell's views together with the item and position last bound to it;
 * WallpaperListAdapter fills it and stores it in the cell's tag.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;

public class WallpaperItemHolder {
	public WallpaperItem wallpaper;
	public RelativeLayout frame;
	public LinearLayout cateLayout;

	public ImageView image;
	public TextView title;
	public int position;

    protected WallpaperItemHolder() {
    }
}
