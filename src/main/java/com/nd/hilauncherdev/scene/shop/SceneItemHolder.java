/*
 * Holds the views of one scene grid cell and fills them from a SceneItem. Subclasses supply
 * bindItem, and bind calls it with the flag set to false. bindThumbnail reuses a drawable still
 * held by the item's viewRef. Otherwise it shows a loading image and picks the source by scene
 * type: online items load through the ImageLoader by path, local items load from a file unless the
 * path is the default marker string, and manager items only get an add background.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SceneItemHolder {
	
	public ViewGroup container;
	public ViewGroup infoLayer;
	public ImageView background;
	public ImageView thumbnail;
	public TextView nameText;
	public TextView countText;
	public ImageView overlay;
	public ImageView selectedMark;
	public ImageView playIcon;
	public PreviewItemProgressBar progressBar;
	
	public abstract void bindItem(Context context, SceneItem sceneItem, boolean unepoxy);
	
	public void bind(Context context, SceneItem sceneItem) {
		bindItem(context, sceneItem, false);
	}
	
	public void bindThumbnail(Context context, Handler handler, SceneItem sceneItem, ImageLoader localLoader) {
		// viewRef.get() can return null even when viewRef itself is set, so both are checked
		// before the cached drawable is reused.
		if (sceneItem.viewRef != null && sceneItem.viewRef.get() != null) {
			thumbnail.setImageDrawable((Drawable) sceneItem.viewRef.get());
		} else {
			thumbnail.setImageResource(R.drawable.wallpaper_loading);
			SceneType type = sceneItem.sceneType;
			String path = sceneItem.thumbnailPath;
			switch (type) {
			case ONLINE:
				background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.theme_thumb_bg));
				Drawable drawable = localLoader.loadAsync(path, new ImageTagCallback(this));
				// A null result keeps the loading placeholder, while a drawable returned at once
				// is shown immediately.
				if (drawable == null) {
					thumbnail.setImageResource(R.drawable.wallpaper_loading);
				} else {
					thumbnail.setImageDrawable(drawable);
				}
				break;
			case LOCAL:
				background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.theme_thumb_bg));
				// An empty local path leaves only the loading placeholder and the thumbnail
				// background.
				if (!TextUtils.isEmpty(path)) {
					if ("scene_default_thumb_path".equals(path)) {
						Drawable sdk7 = context.getResources().getDrawable(R.drawable.theme_default_thumb);
						thumbnail.setImageDrawable(sdk7);
					} else {
						drawable = localLoader.loadAsyncFromFile(path, new TagImageCallback(this));
						if (drawable == null) {
							thumbnail.setImageResource(R.drawable.wallpaper_loading);
						} else {
							thumbnail.setImageDrawable(drawable);
						}
					}
				}
				break;
			case MANAGER:
				background.setImageDrawable(context.getResources().getDrawable(R.drawable.theme_add_bg));
				break;
			}
		}
	}

}
