/*
 * Builds the lists of entries for the launcher's edit-mode menus, one static method per menu. The
 * app and tool lists come from fixed factory calls; the theme list comes from three parallel
 * string-array resources; the scene list holds two fixed entries, a default scene and the themes
 * of the current scene; the action list holds fixed entries plus one entry for each image in the
 * wallpaper directory. Every method returns a raw List, so the element type is known only from the
 * builder called.
 */
package com.nd.hilauncherdev.launcher.edit.menu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.provider.MediaStore;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.BuiltinItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.SceneItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ThemeItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ToolItem;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditMenuFactory {

	/**
	 * Returns a new list of eight BuiltinItem entries on each call.
	 */
	public static List buildAppItems(Context context) {
		List<BuiltinItem> items = new ArrayList<BuiltinItem>();
		// The order shown is 0, 1, 4, 3, 5, 6, 12, 13, so the system shortcuts come before the
		// launcher's own.
		items.add(BuiltinItem.createItemType0(context));
		items.add(BuiltinItem.createItemType1(context));
		items.add(BuiltinItem.createItemType4(context));
		items.add(BuiltinItem.createItemType3(context));
		items.add(BuiltinItem.createItemType5(context));
		items.add(BuiltinItem.createItemType6(context));
		items.add(BuiltinItem.createItemType12(context));
		items.add(BuiltinItem.createItemType13(context));
		return items;
	}

	/**
	 * Suffixes handed to ImageFileFilter when listing the wallpaper directory; only
	 * collectWallpaperItems uses them.
	 */
	private static final String[] IMAGE_SUFFIXES = new String[] {
			".jpg", ".jpeg", ".gif", ".png", ".bmp", ".wbmp"
	};

	/**
	 * Always four tool entries, types 0 to 3 in that order.
	 */
	public static List buildToolItems(Context context) {
		List<ToolItem> items = new ArrayList<ToolItem>();
		items.add(ToolItem.createItemType0(context));
		items.add(ToolItem.createItemType1(context));
		items.add(ToolItem.createItemType2(context));
		items.add(ToolItem.createItemType3(context));
		return items;
	}

	@SuppressWarnings("unchecked")
	public static List buildThemeItems(Context context) {
		List<ThemeItem> items = new ArrayList<ThemeItem>();

		Resources res = context.getResources();
		// The three arrays are read by the same index, so array_num and array_pic need at least as
		// many entries as array_txt, otherwise the loop throws ArrayIndexOutOfBoundsException.
		String[] array_txt = res.getStringArray(R.array.addextras_theme_names);
		String[] array_num = res.getStringArray(R.array.addextras_theme_type);
		String[] array_pic = res.getStringArray(R.array.addextras_theme_icon);

		for (int i = 0; i < array_txt.length; i++) {
			ThemeItem item = new ThemeItem();
			item.title = array_txt[i];
			// Looks the icon up by resource name; an unknown name gives id 0, and getDrawable(0)
			// then throws Resources.NotFoundException.
			int id = res.getIdentifier(array_pic[i], "drawable",
					context.getPackageName());
			item.icon = res.getDrawable(id);
			// Each type string must be a decimal int, otherwise NumberFormatException ends the
			// whole build.
			item.type = Integer.parseInt(array_num[i]);
			items.add(item);
		}

		return items;
	}

	@SuppressWarnings("unchecked")
	public static List buildSceneItems(Context context) {
		List<Object> items = new ArrayList<Object>();
		// The type 3 and type 1 entries head the list, ahead of every scene entry.
		SceneItem item = new SceneItem();
		item.type = 3;
		item.title = context.getResources().getString(
				R.string.menu_item_online_more);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_wallpaper_downloaditem_icon);
		items.add(item);
		SceneItem item1 = new SceneItem();
		item1.type = 1;
		item1.title = context.getResources().getString(
				R.string.menu_item_offline_more);
		item1.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_wallpaper_sdcarditem_icon);
		items.add(item1);
		List<ThemeInfo> infos = new ArrayList<ThemeInfo>();
		// A default scene with id "0", the same value as SceneItem's default sceneKey, always
		// comes first among the scenes; its name and enName are the same string.
		ThemeInfo info = new ThemeInfo();
		info.id = "0";
		info.name = context.getResources().getString(R.string.scene);
		info.enName = context.getResources().getString(R.string.scene);
		infos.add(info); // default scene entry
		// An empty result leaves only the default scene; a null result would make addAll throw
		// NullPointerException.
		infos.addAll(ThemeFileUtil.getThemesInScene(SceneManager
				.getInstance(context).getCurrentSceneId()));
		// With two themes in the current scene the list ends with 2 fixed + 1 default + 2 themes =
		// 5 items.
		for(int i =0;i<infos.size();i++){ // one menu item per scene
			ThemeInfo info2 = infos.get(i);
			SceneItem item2 = new SceneItem();
			item2.sceneKey = info2.id;
			// Every scene entry uses type 0; the theme's own type goes into index and its path
			// into sceneUrl.
			item2.index = info2.type;
			item2.sceneUrl = info2.path;
			item2.type = 0;
			if (ThemeStorage.isChinese()) {
				item2.title = info2.name;
			} else {
				item2.title = info2.enName;
			}
			item2.icon = context.getResources().getDrawable(
					R.drawable.scene_menu_item_icon_default);
			items.add(item2);
		}
		return items;
	}

	/**
	 * Yields types 5, 0, 6, then 3 only if an image picker exists, then 7, then one type 1 entry
	 * per wallpaper image.
	 */
	public static List buildActionItems(Context context) {
		List<ActionItem> items = new ArrayList<ActionItem>();
    	items.add(ActionItem.createItemType5(context));
    	items.add(ActionItem.createItemType0(context));
    	items.add(ActionItem.createItemType6(context));

    	// The local-pick entry is offered only when some activity answers an image ACTION_PICK.
    	if(hasImagePicker()){
    		items.add(ActionItem.createItemType3(context));
    	}

    	items.add(ActionItem.createItemType7(context));

    	List<ActionItem> wallpaperItems = collectWallpaperItems(context);
    	if (wallpaperItems != null) {
    		items.addAll(wallpaperItems);
    	}

		return items;
	}

    /**
     * Asks the package manager of ThemeStorage's context, not the caller's, for activities
     * matching a pick-image intent; true when at least one matches.
     */
    private static boolean hasImagePicker(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
		List<ResolveInfo> list = ThemeStorage.getContext().getPackageManager().queryIntentActivities(intent, 0);

		return list.size() != 0;
    }

    // image files found in the wallpaper directory
    private static List<ActionItem> collectWallpaperItems(Context context) {
    	List<ActionItem> wallpaperItems = new ArrayList<ActionItem>();

    	// Without mounted external storage the result is an empty list, not null.
    	if (TelephoneUtil.isExternalStorageMounted()) {
    		File dir = new File(WallPaperStorage.getWallpaperDir());
    		if (dir != null && dir.exists()) {
    			// listFiles returns null when the path is not a directory or cannot be read, and
    			// the next check turns that into an empty list.
    			File[] files = dir.listFiles(new ImageFileFilter(IMAGE_SUFFIXES));
    			if (files != null) {
    				for (int i = 0; i < files.length; i++) {
    					File f = files[i];
    					if (f != null && f.exists()) {
    						ActionItem item = new ActionItem();
    						try {
    							item.type = 1;
    							// getCanonicalPath can throw IOException; the item is then not
    							// added and the loop goes on with the next file.
    							item.path = f.getCanonicalPath();
    							wallpaperItems.add(item);
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    					}
    				}
    			}
    		}
    	}

    	return wallpaperItems;
    }

}
