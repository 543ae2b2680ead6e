package com.nd.hilauncherdev.menu;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleInfo;

/**
 * A holder that contains a reference to the sub views of a single toggle
 * and related information.
 */
class MenuItemHolder {
	/**
	 * The toggle last bound to this view; click handlers use its intent and id.
	 */
	ToggleInfo item;
	TextView title;
	ImageView icon;
	LinearLayout container;
}
