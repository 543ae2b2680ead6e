/*
 * Captures the values RecommendManager gathered when it built the install confirmation. On click
 * it starts ThemeAppDownloader with the package, the app's title and size, and the save path in
 * the current theme's app folder, then dismisses the dialog.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppDownloader;

/**
 * 推荐应用交互监听类
 */
class InstallClickListener implements DialogInterface.OnClickListener{

	private final Context context;
	private final String packageName;
	private final RecommendApp app;
	private final String savePath;
	
	InstallClickListener(RecommendManager recommendManager,
			Context context, String packageName, RecommendApp app,
			String savePath) {
		this.context = context;
		this.packageName = packageName;
		this.app = app;
		this.savePath = savePath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// app is never null here, because showInstallDialog returns before building the dialog
		// when the lookup finds nothing.
		ThemeAppDownloader.startDownload(context, packageName, app.title, savePath, app.size);
		dialog.dismiss();
	}
}
