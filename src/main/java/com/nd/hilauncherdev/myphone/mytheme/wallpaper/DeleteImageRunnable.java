/*
 * Background task that deletes the current wallpaper's local file, then the file of the same name
 * in the wallpaper storage directory. It then removes that name from localPaths and posts
 * DeleteUiRunnable to the activity's handler to reset the screen.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import java.io.File;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

/**
 * Delete current image from local storage.
 */
class DeleteImageRunnable implements Runnable {

	final MyPhoneOnlineImagePreviewActivity activity;

	DeleteImageRunnable(MyPhoneOnlineImagePreviewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
            File file = new File(activity.currentWallpaper.localUri.toString());
            if (file.exists()) {
            	file.delete();
            }
            String fileName = FileUtil.getFileName(activity.currentWallpaper.localUri.toString(), true);
            String filePath = (new StringBuilder(String.valueOf(WallPaperStorage.getWallpaperDir()))).append("/").append(fileName).toString();
            file = new File(filePath);
            if (file.exists()) {
            	file.delete();
            }
            activity.localPaths.remove(fileName);
            activity.handler.post(new DeleteUiRunnable(this));
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
}
