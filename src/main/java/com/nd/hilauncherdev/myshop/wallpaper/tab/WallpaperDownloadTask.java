/*
 * Runnable that downloads one wallpaper's thumbnail into the tab's cache directory; on success it
 * records the local file as the item's Uri and posts DownloadDoneNotifier to the tab's handler to
 * refresh the results.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;

import java.net.URL;

class WallpaperDownloadTask implements Runnable {
	final WallpaperSearchTab searchTab;
	private final OnlineWallpaper item;

	WallpaperDownloadTask(final WallpaperSearchTab searchTab,
			OnlineWallpaper item) {
		this.searchTab = searchTab;
		this.item = item;
	}

	@Override
	public void run() {
		URL thumb_url = item.iconUrl;
		String fileName = FileUtil.getFileName(thumb_url.toString(), true);
		if (WallpaperUtils.downloadThumbnail(thumb_url, fileName,
				searchTab.cacheDir)) {
			// On failure nothing is posted and localUri keeps its previous value.
			item.localUri = Uri.parse(searchTab.cacheDir + "/" + fileName);
			// Posted through the handler so the adapter update runs on that handler's thread.
			searchTab.handler.post(new DownloadDoneNotifier(this));
		}
	}
}
