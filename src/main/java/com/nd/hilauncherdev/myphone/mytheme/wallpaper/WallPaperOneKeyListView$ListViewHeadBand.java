/*
 * LinearLayout used as the header row of WallPaperOneKeyListView. It inflates
 * mywallpaper_theme_list_head into itself when constructed and keeps a reference to its owner.
 * isLoaded returns a private flag that nothing in this class ever sets to true.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

/**
 * ListView头
 *
 */
class WallPaperOneKeyListView$ListViewHeadBand extends LinearLayout {
	final WallPaperOneKeyListView owner;
	private boolean loaded = false;

	public WallPaperOneKeyListView$ListViewHeadBand(WallPaperOneKeyListView owner, Context context) {
		super(context);
		this.owner = owner;
		LayoutInflater.from(getContext()).inflate(R.layout.mywallpaper_theme_list_head ,this);
	}

	public boolean isLoaded() {
        return loaded;
    }
}
