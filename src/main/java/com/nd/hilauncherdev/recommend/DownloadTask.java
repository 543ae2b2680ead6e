/*
 * Background job that turns a recommended package into a download task. It looks up the package's
 * metadata and reports its statistics event. It then builds an ApkDownloadInfo stored as
 * packageName.apk under the market download directory and hands it to the download service.
 * Packages with no metadata are ignored without any report or download.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class DownloadTask implements Runnable {
	
	private final Context context;
	private final String packageName;

	final RecommendAppManager owner;
	
	DownloadTask(RecommendAppManager owner, Context context, String packageName) {
		
		this.owner = owner;
		this.context = context;
		this.packageName = packageName;
	}

	
	@Override
	public void run() {
		DefaultRecommendMeta meta = owner.findApp(context, packageName);
		if (meta != null) {
			
			StatisticsReporter.reportEvent(context, meta.statId);
			
			String apkPath = meta.apkPathSrc;
			
			// For this one package, a non-empty channel value replaces the metadata's download
			// path; an empty channel keeps the path from the metadata.
			if ("com.dragon.android.pandaspace".equals(packageName)) {
				String channel = ChannelUtils.getChannel(context);
				if (!StringUtils.isEmpty(channel)) {
					apkPath = channel;
				}
			}
			
			ApkDownloadInfo downloadInfo = new ApkDownloadInfo(apkPath, apkPath);
			// This name and the DOWNLOAD_DIR location are the same ones onAppSelected checks, so a
			// finished download is later offered for installation instead of being downloaded
			// again.
			downloadInfo.fileName = packageName + ".apk";
			downloadInfo.savedDir = AppMarketUtils.DOWNLOAD_DIR;
			downloadInfo.title = context
					.getString(meta.applicationName);
			downloadInfo.iconPath = meta.iconPath;
			
			new DownloadServiceClient(context).addTask(downloadInfo);

		}		
	}
}
