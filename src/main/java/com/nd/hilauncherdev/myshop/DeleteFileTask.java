/*
 * Deletes the activity's current wallpaper file and a file of the same name in the extra wallpaper
 * directory. It then posts DeleteSuccessTask to the activity's handler, which shows the toast,
 * sends the broadcast and updates the buttons.
 */
package com.nd.hilauncherdev.myshop;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

import java.io.File;

class DeleteFileTask implements Runnable {
	final OnlineBrowseActivity activity;
	
	DeleteFileTask(OnlineBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			File wallpaper = new File(activity.getWallpaperPath());
			if (wallpaper.exists()) {
				wallpaper.delete();
			}
			
			// The name keeps its extension, so .../a/b.jpg maps to <extra dir>/b.jpg.
			String wallpaperName = FileUtil.getFileName(activity.getWallpaperPath(), true);
			String wallpaperPath = WallpaperUtils.getExtraDir() + "/" + wallpaperName;
			File extraWallpaper = new File(wallpaperPath);
			if (extraWallpaper.exists()) {
				extraWallpaper.delete();
			}
			
			// Posted whether or not either file existed; only an exception skips it.
			activity.handler.post(new DeleteSuccessTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
