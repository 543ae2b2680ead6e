/*
 * Sets the system wallpaper either directly from a bitmap or from an image path through
 * WallpaperSetTask, run on the general background pool or on the calling thread, and derives
 * wallpaper dimensions from the screen size.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * 设置桌面壁纸，计算壁纸尺寸
 */
public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	public static boolean setWallpaper(Context context, Bitmap bitmap) {
		if (bitmap == null)
			return false;
		// Any failure from WallpaperManager is printed and reported as false rather than thrown.
		try {
			WallpaperManager.getInstance(context).setBitmap(bitmap);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 在后台把图片文件设为壁纸
	 */
	public static void setWallpaper(Context context, String imagePath) {
		ThreadUtils.execute(new WallpaperSetTask(imagePath, context));
	}

	/**
	 * 在当前线程把图片文件设为壁纸
	 */
	public static void applyWallpaper(Context context, String imagePath) {
		new WallpaperSetTask(imagePath, context).run();
	}

	/**
	 * 主题自带的壁纸，在后台设置
	 */
	public static void setWallpaperFromTheme(Context context, String imagePath) {
		if (imagePath == null)
			return;
		ThreadUtils.execute(new DeferredCallTask(context, imagePath));
	}

	/**
	 * 可滚动壁纸的尺寸：两倍屏宽，一倍屏高
	 */
	public static int[] getWallpaperSize(int screenWidth, int screenHeight) {
		return new int[] { screenWidth * 2, screenHeight };
	}

	public static int[] getWallpaperSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The smaller display side is used as the width and the larger as the height, so a
		// 1920x1080 landscape display still yields {2160, 1920}.
		return getWallpaperSize(Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels));
	}

	/**
	 * 缩小一半的屏幕尺寸
	 */
	public static int[] getScaledWallpaperSize(int screenWidth, int screenHeight) {
		// Integer division rounds down, e.g. 1081x1921 gives {540, 960}.
		return new int[] { screenWidth / 2, screenHeight / 2 };
	}
}
