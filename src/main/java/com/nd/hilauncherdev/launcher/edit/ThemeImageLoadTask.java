package com.nd.hilauncherdev.launcher.edit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.edit.menu.item.SceneItem;
import com.nd.hilauncherdev.theme.util.ThemeFileHelper;

import java.io.File;

/**
 * Loads a scene's preview image after the theme resources are prepared; index 0 reads the theme's
 * own thumbnail, index 2 reads the shared thumbnail folder, and other indexes use the default
 * drawable.
 */
class ThemeImageLoadTask implements Runnable {

	final LauncherEditSlidingView view;
	private final SceneItem item;
	private final ViewGroup.LayoutParams params;
	private final Resources resources;
	private final Drawable defaultDrawable;
	private final String key;
	private final ImageView imageView;

	ThemeImageLoadTask(LauncherEditSlidingView view, SceneItem item, ViewGroup.LayoutParams params, Resources resources, Drawable defaultDrawable, String key, ImageView imageView) {
		this.view = view;
		this.item = item;
		this.params = params;
		this.resources = resources;
		this.defaultDrawable = defaultDrawable;
		this.key = key;
		this.imageView = imageView;
	}// end constructor

	public void run() {
		try {
			ThemeFileHelper.prepareThemeResources(view.getContext(), item.sceneKey);
			// 加载预览图
			if (0 == item.index) {
				// The path is THEMES_DIR, then sceneUrl, then res/drawable/thumbnail.b.
				String thumnail = new StringBuilder(String.valueOf(ThemeStorage.THEMES_DIR)).append(item.sceneUrl).append("res/drawable/").append("thumbnail").append(".b").toString();
				Bitmap bitmap = BitmapUtils.loadUriBitmap(Uri.parse(thumnail), view.getContext(), params.width, params.height);
				item.icon = new BitmapDrawable(resources, bitmap);
				if (item.icon == null) {
					item.icon = defaultDrawable;
					// 删除无法加载的缩略图文件
					File file = new File(thumnail);
					if (file.exists()) {
						file.delete();
					}// end if
				}// end if
				LauncherEditSlidingView.drawableCache.put(key, item.icon);
			} else if (2 == item.index) {
				String thumnail = new StringBuilder(String.valueOf(ThemeStorage.THUMBNAIL_DIR)).append(item.sceneKey).append(".b").toString();
				Bitmap bitmap = BitmapUtils.loadUriBitmap(Uri.parse(thumnail), view.getContext(), params.width, params.height);
				item.icon = new BitmapDrawable(resources, bitmap);
				if (item.icon == null) {
					item.icon = defaultDrawable;
					// 删除无法加载的缩略图文件
					File file = new File(thumnail);
					if (file.exists()) {
						file.delete();
					}// end if
				}// end if
				LauncherEditSlidingView.drawableCache.put(key, item.icon);
			} else {
				LauncherEditSlidingView.drawableCache.put(key, defaultDrawable);
			}// end if
			// The apply task is posted on every successful path, including the default-drawable
			// case.
			view.post(new ThemeImageApplyTask(this, imageView, item));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}// end if
	}// end run

}// end class
