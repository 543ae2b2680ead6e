/*
 * Factories for the entries of the main edit menu. Each returns a fresh BuiltinItem whose title
 * and icon come from string and drawable resources and whose type code is fixed by the method. The
 * codes are not contiguous: only 0, 1, 3, 4, 5, 6, 12 and 13 are produced, so there are no entries
 * for 2 or 7 to 11. Because each call builds a new object, a caller may change fields on one entry
 * without touching any other list.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

public class BuiltinItem extends MenuItem2 {

	/**
	 * Type 0, the applications entry, comes first in buildAppItems.
	 */
	public static BuiltinItem createItemType0(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.linearmenu_addextras);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_addextras);
		item.type = 0;
		return item;
	}

	/**
	 * Type 1 is the second entry of buildAppItems.
	 */
	public static BuiltinItem createItemType1(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.linearmenu_wallpaper);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_wallpaper);
		item.type = 1;
		return item;
	}

	/**
	 * Type 3, the launcher's own shortcuts, is added after type 4, the system shortcuts.
	 */
	public static BuiltinItem createItemType3(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.linearmenu_scene);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_scene);
		item.type = 3;
		return item;
	}

	public static BuiltinItem createItemType4(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.linearmenu_theme);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_theme);
		item.type = 4;
		return item;
	}

	/**
	 * Types 5 and 6 are added one after the other, between type 3 and type 12.
	 */
	public static BuiltinItem createItemType5(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.linearmenu_deletet);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_deleteapp);
		item.type = 5;
		return item;
	}

	public static BuiltinItem createItemType6(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.linearmenu_notdeletet);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_notdeleteapp2);
		item.type = 6;
		return item;
	}
	
	/**
	 * Type 12, the new shop shortcut, is among the last two entries in the list.
	 */
	public static BuiltinItem createItemType12(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.launcher_save_arrangement);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_save_arrangement);
		item.type = 12;
		return item;
	}

	/**
	 * Type 13, the download manager shortcut, is the last entry.
	 */
	public static BuiltinItem createItemType13(Context context) {
		BuiltinItem item = new BuiltinItem();
		item.title = context.getString(R.string.build_manage_folder);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_item_icon_managefolder);
		item.type = 13;
		return item;
	}
}
