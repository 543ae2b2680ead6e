/*
 * Runnable that adds one download entry, fixed at construction, to the given
 * DownloadServiceClient, so the call happens wherever the Runnable is executed.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class ApkInstallTask implements Runnable {

	private final ApkDownloadInfo info;
	private final DownloadServiceClient downloader;
	/**
	 * Stored for the caller; run() never reads it.
	 */
	final ApkDownloadHandler handler;

	ApkInstallTask(ApkDownloadHandler handler,
			DownloadServiceClient downloader, ApkDownloadInfo info) {
		this.handler = handler;
		this.downloader = downloader;
		this.info = info;
	}

	@Override
	public void run() {
		// Runs at most one addTask per call; running the same task twice queues the same info
		// twice.
		downloader.addTask(info);
	}

}
