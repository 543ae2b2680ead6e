/*
 * Holds one grid item's child views, looked up once at inflation and reused each time the view is
 * recycled.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder {

	final LocalThemeAdapter adapter;

	ViewGroup container;
	ImageView thumbnail;
	ImageView currentMark;
	ImageView defaultIcon;
	TextView titleView;
	
	ThemeViewHolder(LocalThemeAdapter adapter){
		this.adapter = adapter;
	}
}
