/*
 * Holds one entry shown by WallPaperOhterActivity: its icon, title and path, plus a reference to
 * that activity.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;

class WallPaperItem {
	public Drawable icon;
	public String title;
	public String path;
	final WallPaperOhterActivity activity;

    WallPaperItem(WallPaperOhterActivity activity) {
		this.activity = activity;
	}
}
