/*
 * Runnable that hands its wallpaper bitmap to CropImageActivity.saveTempWallpaper, skipping a null
 * or already recycled bitmap because it cannot be written.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.graphics.Bitmap;

/**
 * 把当前壁纸存一份到缓存, 下次编辑当前壁纸时直接读取
 */
class LoadWallpaperTask implements Runnable {

	final CropImageActivity activity;
	private final Bitmap wallpaper;

	LoadWallpaperTask(CropImageActivity activity, Bitmap wallpaper) {
		this.activity = activity;
		this.wallpaper = wallpaper;
	}

	@Override
	public void run() {
		if (wallpaper != null && !wallpaper.isRecycled()) {
			activity.saveTempWallpaper(wallpaper);
		}
	}
}
