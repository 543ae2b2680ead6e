/*
 * Four tool-menu factories with type codes 0 to 3, each building a fresh ToolItem from string and
 * drawable resources. buildToolItems adds all four in code order.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

/**
 * Tool entries: type 0 opens the theme page, type 1 the wallpaper page, type 2 the fonts and
 * type 3 the online rings.
 */
public class ToolItem extends MenuItem2 {

	/**
	 * Here type is set before title and icon; nothing in these factories depends on that order.
	 */
	public static ToolItem createItemType0(Context context){
		ToolItem item = new ToolItem();
		item.type = 0;
		item.title = context.getString(R.string.linearmenu_clear_notification);
		item.icon = context.getResources().getDrawable(R.drawable.linearmenu_item_icon_clear_notification);
		return item;
	}

	public static ToolItem createItemType1(Context context){
		ToolItem item = new ToolItem();
		item.type = 1;
		item.title = context.getString(R.string.linearmenu_clear_cache);
		item.icon = context.getResources().getDrawable(R.drawable.linearmenu_item_icon_clear_cache);
		return item;
	}

	public static ToolItem createItemType2(Context context){
		ToolItem item = new ToolItem();
		item.type = 2;
		item.title = context.getString(R.string.edit_title_font);
		item.icon = context.getResources().getDrawable(R.drawable.edit_mode_individal_font);
		return item;
	}

	/**
	 * Type 3 is the highest tool code, and buildToolItems adds it last.
	 */
	public static ToolItem createItemType3(Context context){
		ToolItem item = new ToolItem();
		item.type = 3;
		item.title = context.getString(R.string.myphone_ring);
		item.icon = context.getResources().getDrawable(R.drawable.edit_mode_individal_ring_top);
		return item;
	}
	
	

}
