/*
 * Deletes the current local wallpaper's image and thumbnail files, removes its entry from the
 * activity's wallpaperList and sends handler message 0. When oneKeyFlag is set, it also deletes
 * the Wallpaper table rows whose url ends with the image's file name.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.wallpaper.WallpaperDao;

import java.io.File;

class DeleteWallpaperRunnable implements Runnable {
	DeleteWallpaperRunnable(MyPhoneLocalImagePreviewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			File file = new File(activity.currentWallpaper.imagePath);
			if (file.exists())
				file.delete();
			// A null thumbnailPath throws here, and the catch then skips the list removal and the
			// message.
			file = new File(activity.currentWallpaper.thumbnailPath);
			if (file.exists())
				file.delete();
			if (activity.oneKeyFlag) {
				// Quotes in the file name are doubled so they stay inside the SQL literal.
				String str = "delete from Wallpaper where url like '%"
						+ String.valueOf(FileUtil.getFileName(
								activity.currentWallpaper.imagePath, true)).replace("'", "''") + "'";
				WallpaperDao.executeSql(activity, str);
			}
			// currentIndex must still be a valid index into wallpaperList at this point, or the
			// removal throws and no message is sent.
			activity.wallpaperList.remove(activity.currentIndex);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final MyPhoneLocalImagePreviewActivity activity;
}
