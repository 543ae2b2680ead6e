/*
 * Returns the wallpaper as a Bitmap. A BitmapDrawable yields its own bitmap; any other drawable is
 * drawn at its intrinsic size into a new ARGB_8888 bitmap. The result is null when there is no
 * drawable, no positive size, or any failure.
 */
package com.nd.calendar.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 取桌面壁纸，作天气界面的背景
 */
public final class WallpaperHelper {

	/**
	 * 当前壁纸的图片，取不到时为null
	 */
	public static Bitmap loadWallpaper(Activity activity) {
		try {
			Drawable drawable = WallpaperManager.getInstance(activity).peekDrawable();
			if (drawable == null)
				return null;
			if (drawable instanceof BitmapDrawable)
				return ((BitmapDrawable) drawable).getBitmap();
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			if (width <= 0 || height <= 0)
				return null;
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
