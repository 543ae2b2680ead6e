/*
 * Hands the dialog's download URL to the download service as an APK task, running on a background
 * thread started by SoftUpdateDialog. The file name is the text between the last "/" and the last
 * ".apk", so ".../files/Launcher.apk" gives "Launcher". If either marker is missing, the dialog's
 * showMessage() reports an invalid URL instead.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class DownloadStarter implements Runnable {
	
	final SoftUpdateDialog dialog;
	
	private final Context context;
	
	DownloadStarter(SoftUpdateDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public void run() {
		String url = dialog.downloadUrl;
		int startPos = url.lastIndexOf("/");
		int endPos = url.lastIndexOf(".apk");
		if (startPos != -1 && endPos != -1) {
			startPos++;
			String title = url.substring(startPos, endPos);
            // The download URL serves as both arguments of ApkDownloadInfo.
            ApkDownloadInfo task = new ApkDownloadInfo(dialog.downloadUrl, dialog.downloadUrl);
            task.fileName = title;
            task.savedDir = ThemeStorage.DOWNLOAD_DIR;
            task.fileType = AppMarketUtils.FILE_TYPE_APK;
            task.title = context.getString(R.string.app_name);
            task.iconPath = "drawable:logo";
            new DownloadServiceClient(context).addTask(task);
		} else {
			dialog.showMessage();
		}
	}
}
