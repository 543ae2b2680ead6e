/*
 * Wallpaper-action menu entries. Each factory returns a fresh ActionItem whose title and icon come
 * from string and drawable resources and whose type code is fixed by the method. No factory here
 * sets path; EditMenuFactory fills it for the type 1 entries it builds for image files.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

public class ActionItem extends MenuItem2 {

    /**
     * Canonical path of a wallpaper image on type 1 entries; null on every entry these factories
     * create.
     */
    public String path;

    /**
     * buildActionItems adds type 3 only when hasImagePicker is true.
     */
    public static ActionItem createItemType3(Context context) {
	ActionItem item = new ActionItem();
	item.title = context.getString(R.string.linearmenu_local_select);
	item.icon = context.getResources().getDrawable(
		R.drawable.linearmenu_wallpaper_selectitem_icon);
	item.type = 3;
	return item;
    }

    public static ActionItem createItemType0(Context context) {
	ActionItem item = new ActionItem();
	item.title = context.getString(R.string.linearmenu_wallpaper_home_screen);
	item.icon = context.getResources().getDrawable(
		R.drawable.linearmenu_wallpaper_desk_icon);
	item.type = 0;
	return item;
    }

    /**
     * Type 5 is the first entry of the action list, placed ahead of type 0.
     */
    public static ActionItem createItemType5(Context context) {
	ActionItem item = new ActionItem();
	item.title = context.getString(R.string.linearmenu_wallpaper_lock_screen);
	item.icon = context.getResources().getDrawable(
		R.drawable.linearmenu_wallpaper_lock_icon);
	item.type = 5;
	return item;
    }

    public static ActionItem createItemType6(Context context) {
	ActionItem item = new ActionItem();
	item.title = context.getString(R.string.linearmenu_wallpaper_home_and_lock_screen);
	item.icon = context.getResources().getDrawable(
		R.drawable.linearmenu_wallpaper_deskandlock_icon);
	item.type = 6;
	return item;
    }

    /**
     * Type 2, more, shares its title and icon with SceneItem.createItemType2 and is not added by
     * buildActionItems.
     */
    public static ActionItem createItemType2(Context context) {
	ActionItem item = new ActionItem();
	item.title = context.getString(R.string.horizontalmenu_del);
	item.icon = context.getResources().getDrawable(
		R.drawable.linearmenu_wallpaper_deleteitem_icon);
	item.type = 2;
	return item;
    }
    
    /**
     * Type 7 is the last fixed entry, placed right before the wallpaper image entries.
     */
    public static ActionItem createItemType7(Context context) {
	ActionItem item = new ActionItem();
	item.title = context.getString(R.string.linearprogramtype_wallbackgroundclosed_setup);
	item.icon = context.getResources().getDrawable(R.drawable.linearmenu_wallpaper_defaultitem_icon);
	item.type = 7;
	return item;
    }

}
