/*
 * Queues a download of the online wallpaper on the activity's download connection, then reports a
 * statistics event. The id "MYPHONE_MYWALLPAPER_ID_" plus resId is the value DownloadStateReceiver
 * matches, so progress broadcasts for this download reach the browse page.
 */
package com.nd.hilauncherdev.myshop;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

import java.util.HashMap;

class WallpaperDownloadTask implements Runnable {
	private final OnlineWallpaper thumb;
	final OnlineBrowseActivity activity;
	private final String filePath;
	
	WallpaperDownloadTask(OnlineBrowseActivity activity, String filePath,
			OnlineWallpaper thumb) {
		this.activity = activity;
		this.filePath = filePath;
		this.thumb = thumb;
	}
	
	@Override
	public void run() {
    	BaseDownloadInfo downloadInfo = new BaseDownloadInfo("MYPHONE_MYWALLPAPER_ID_" + thumb.resId,
				DownloadFileType.FILE_WALLPAPER, filePath);
    	downloadInfo.title = activity.wallpaper.title;
    	// Saved in the download directory under the file name, extension included, of
    	// getWallpaperPath().
    	downloadInfo.fileName = FileUtil.getFileName(activity.getWallpaperPath(), true);// 下载文件名称
    	downloadInfo.savedDir = WallpaperUtils.getDownloadDir() + "/";// 下载路径
    	HashMap<String, String> map = new HashMap<String, String>();
    	// The thumbnail URL travels with the download as extra info under the key "thumbUrl".
    	map.put("thumbUrl", thumb.iconUrl.toString());
    	downloadInfo.setAdditionInfo(map);
		activity.connection.addTask(downloadInfo);
		StatisticsReporter.reportEvent(activity, 8008099);
	}
}
