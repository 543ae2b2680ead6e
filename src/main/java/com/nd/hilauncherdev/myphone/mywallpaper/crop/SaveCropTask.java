/*
 * Background save of a copy of the applied bitmap into the wallpaper folder as a timestamped JPEG,
 * followed by a thumbnail and a broadcast to the local wallpaper list.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

/**
 * 把设好的壁纸存入本地壁纸, 并通知本地壁纸列表刷新
 */
class SaveCropTask implements Runnable {

	private final Context context;
	private final Bitmap bitmap;

	SaveCropTask(CropImageActivity activity, Bitmap src) {
		// The application context outlives the activity the task was created from.
		this.context = activity.getApplicationContext();
		// 活动关闭时会回收原图, 先复制一份
		this.bitmap = src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, false);
	}

	@Override
	public void run() {
		if (bitmap == null)
			return;
		String fileName = "crop_" + System.currentTimeMillis() + ".jpg";
		String dir = WallPaperStorage.getWallpaperPath();
		if (FileUtil.saveBitmapWithFormat(dir, fileName, bitmap, Bitmap.CompressFormat.JPEG)) {
			// The thumbnail reuses the wallpaper's file name, as THUMBNAIL_DIR expects.
			WallPaperStorage.createThumbnail(dir + "/" + fileName, WallPaperStorage.getThumbnailDir() + "/" + fileName);
			context.sendBroadcast(new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify"));
		}
		// The copy is recycled whether or not the save worked, so the task runs only once.
		bitmap.recycle();
	}
}
