/*
 * Two screen-menu factories, types 1 and 2, each building a fresh ScreenItem from string and
 * drawable resources.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

public class ScreenItem extends MenuItem2 {

	/**
	 * Widget-shop entry, which uses type 1.
	 */
	public static ScreenItem createItemType1(Context context){
		ScreenItem item = new ScreenItem();
		item.title = context.getString(R.string.hi_module_widget_name);
		item.icon = context.getResources().getDrawable(R.drawable.edit_mode_widget_online);
		item.type = 1;
		return item;
	}

	/**
	 * Type codes belong to each class: ScreenItem type 2 and ToolItem type 2 are different
	 * entries.
	 */
	public static ScreenItem createItemType2(Context context){
		ScreenItem item = new ScreenItem();
		item.title = context.getString(R.string.linearmenu_screenlist);
		item.icon = context.getResources().getDrawable(R.drawable.linearmenu_item_icon_screenlist);
		item.type = 2;
		return item;
	}
	
}
