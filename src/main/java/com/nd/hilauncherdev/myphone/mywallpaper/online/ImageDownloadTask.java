/*
 * Background job that downloads one item's thumbnail into the activity's cache directory. It then
 * points the item's thumbnailUri at the saved file and posts an AdapterRefreshTask so the grid
 * redraws on the UI thread.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.net.URL;

/**
 * 图片下载任务
 * 
 */
class ImageDownloadTask implements Runnable {
	final OnlineSearchWallPaperActivity activity;
	private final WallpaperItem2 item;

	ImageDownloadTask(OnlineSearchWallPaperActivity activity, WallpaperItem2 item) {
		this.activity = activity;
		this.item = item;
	}

	public void run() {
		URL iconUrl = item.iconUrl;
		String iconName = FileUtil.getFileName(iconUrl.toString(), true);
		// If the download fails, the item is left unchanged and no refresh is posted.
		if (WallPaperStorage.downloadImage(iconUrl, iconName, activity.cacheDir)) {
			item.thumbnailUri = Uri.parse(activity.cacheDir + "/" + iconName);
			activity.resultHandler.post(new AdapterRefreshTask(this));
		}
	}
}
