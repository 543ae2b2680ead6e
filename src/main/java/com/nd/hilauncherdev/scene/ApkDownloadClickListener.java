/*
 * Dialog button handler that starts downloading a recommended app. It shows a toast naming the
 * app, describes the download in an ApkDownloadInfo, and passes it to ApkDownloadRunnable through
 * ThreadUtils.runInBackground.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.recommend.RecommendMeta;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;

/**
 * 程序应用下载事件
 */
class ApkDownloadClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String appName;
	private final RecommendMeta recommend;

	ApkDownloadClickListener(Context context, String appName, RecommendMeta recommend) {
		this.context = context;
		this.appName = appName;
		this.recommend = recommend;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String message = context.getString(R.string.scene_apk_download_tips, appName);
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

		// 下载apk
		ApkDownloadInfo download = new ApkDownloadInfo(recommend.apkPath, recommend.apkPath);
		// The file is named after the package, so "com.example.app" is saved as
		// "com.example.app.apk" inside AppMarketUtils.downloadPath.
		download.fileName = recommend.packageName + ".apk";
		download.savedDir = AppMarketUtils.downloadPath;

		download.title = appName;

		ThreadUtils.runInBackground(new ApkDownloadRunnable(this, context, download));
	}
}
