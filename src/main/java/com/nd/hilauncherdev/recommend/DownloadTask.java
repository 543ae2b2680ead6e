/*
 * Looks up a recommended app's metadata by package name, reports its statistics event, and queues
 * an APK download through the download service client. For one hard-coded package, a configured
 * assistant URL replaces the metadata's source path.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.statistics.StatisticsSettings;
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
		// When findApp returns null, the task neither reports nor downloads anything.
		if (meta != null) {
			
			StatisticsReporter.reportEvent(context, meta.statId);
			
			String apkPath = meta.apkPathSrc;
			
			// Only for this package, a non-empty assistant URL overrides apkPathSrc; an empty
			// value keeps the metadata path.
			if ("com.dragon.android.pandaspace".equals(packageName)) {
				String assistantUrl = StatisticsSettings.getAssistantUrl(context);
				if (!StringUtils.isEmpty(assistantUrl)) {
					apkPath = assistantUrl;
				}
			}
			
			ApkDownloadInfo downloadInfo = new ApkDownloadInfo(apkPath, apkPath);
			// The saved file is named from the package, so "a.b" becomes "a.b.apk".
			downloadInfo.fileName = packageName + ".apk";
			downloadInfo.savedDir = AppMarketUtils.DOWNLOAD_DIR;
			// applicationName is a string resource id, resolved through the context.
			downloadInfo.title = context
					.getString(meta.applicationName);
			downloadInfo.iconPath = meta.iconPath;
			
			new DownloadServiceClient(context).addTask(downloadInfo);

		}		
	}
}
