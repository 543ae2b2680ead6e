/*
 * Scene menu entry: sceneKey defaults to "0", the id given to the default scene by
 * buildSceneItems, while index and sceneUrl carry a theme's type and path.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

public class SceneItem extends MenuItem2 {

	public String sceneKey = "0";

	public int index = 0;

	public String sceneUrl = null;

	public static SceneItem createItemType2(Context context) {
		SceneItem item = new SceneItem();
		item.title = context.getString(R.string.horizontalmenu_del);
		item.icon = context.getResources().getDrawable(
				R.drawable.linearmenu_wallpaper_deleteitem_icon);
		item.type = 2;
		return item;
	}

}
