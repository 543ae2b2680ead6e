/*
 * Worker-thread job that fills in an ApkDownloadInfo for the file manager package and queues it
 * with the download service.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.content.Context;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.FileConstants;
import com.nd.hilauncherdev.plugin.PluginUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class FileManagerDownloadTask implements Runnable {
	private final Context context;


	FileManagerDownloadTask(final Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// 执行下载
		final String url = PluginUtils.getDownloadUrl(context, "com.nd.android.smarthome.filemanager");
		String title = this.context.getString(R.string.myfile_file_manager);
		// The same URL is passed as both constructor arguments.
		ApkDownloadInfo info = new ApkDownloadInfo(url, url);
		info.fileName = "com.nd.android.smarthome.filemanager.apk";
		info.savedDir = FileConstants.DOWNLOAD_DIR;
		info.title = title;
		// The icon is given as a "drawable:"-prefixed resource name, not as a file path.
		info.iconPath = "drawable:" + "logo_filemanager";
		// Runs off the UI thread because startFileManagerDownload submits this task through
		// ThreadUtils.
		new DownloadServiceClient(context).addTask(info);
	}
}
