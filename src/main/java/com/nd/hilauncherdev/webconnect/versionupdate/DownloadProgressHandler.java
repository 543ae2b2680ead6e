/*
 * Handler that turns download messages into updates of a WaitForDownloadDialog. For progress
 * messages it reads sizes from the message bundle and sets the progress bar and the size text. On
 * timeout or completion it cancels the task by the dialog's url and closes the dialog. On
 * completion it first starts a view intent for an apk named after the dialog's name in the theme
 * apk directory. Messages with any other what value are ignored.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

/**
 * 下载进度处理器
 * 
 */
class DownloadProgressHandler extends Handler {
	
	final WaitForDownloadDialog dialog;
	
	DownloadProgressHandler(WaitForDownloadDialog dialog){
		this.dialog = dialog;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {

			/* 正在联网下载中 */
			case 1002:
				Bundle bundle = msg.getData();
				long downloadedSize = bundle.getLong("downloadedSize", 0);
				long fileSize = bundle.getLong("fileSize", 0);
				// A zero or missing total would divide by zero, so progress stays at 0; otherwise
				// 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
				if (fileSize == 0) {
					dialog.progressBar.setProgress(0);
				} else {
					dialog.progressBar.setProgress((int) (downloadedSize * 100 / fileSize));
				}
				dialog.progressText.setText(StringUtils.formatSize(downloadedSize, 2) + " / " + StringUtils.formatSize(fileSize, 2));
				break;
			/* 未知文件大小 */
			case 1003:
				Bundle bundle2 = msg.getData();
				long size = bundle2.getLong("fileSize", 0);
				dialog.progressText.setText("0 / " + StringUtils.formatSize(size, 2));
	
				break;
			/* 下载超时 */
			case 1000:
				Toast.makeText(dialog, com.nd.android.pandahome.hd.R.string.back_download_timeout, Toast.LENGTH_SHORT).show();
				TaskManager.getInstance().cancelDownload(dialog.url);
				dialog.finish();
				break;
			/* 下载完毕 */
			case 1001:
				// The task is cancelled before the installer is started, so it is no longer
				// tracked once the apk is handed off.
				TaskManager.getInstance().cancelDownload(dialog.url);
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + ThemeStorage.apkDirectory + "/" + dialog.name + ".apk"), "application/vnd.android.package-archive");
				dialog.startActivity(i);
				dialog.finish();
				break;
		}
	}

}
