/*
 * When run, queues a prepared ApkDownloadInfo with a new DownloadServiceClient;
 * ApkDownloadClickListener builds it and hands it to ThreadUtils.runInBackground.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class ApkDownloadRunnable implements Runnable {

	final ApkDownloadClickListener listener;
	private final Context context;
	private final ApkDownloadInfo downloadInfo;

	ApkDownloadRunnable(ApkDownloadClickListener listener, Context context, ApkDownloadInfo info) {
		this.listener = listener;
		this.context = context;
		this.downloadInfo = info;
	}

	@Override
	public void run() {
		new DownloadServiceClient(context).addTask(downloadInfo);
	}
}
