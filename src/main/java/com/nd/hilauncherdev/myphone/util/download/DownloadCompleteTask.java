/*
 * Runs in the background after a font download succeeds: it cleans up, tells the main-thread
 * handler, then unzips the font.
 */
package com.nd.hilauncherdev.myphone.util.download;

class DownloadCompleteTask implements Runnable {

	final DownloadProgressListener owner;

	DownloadCompleteTask(DownloadProgressListener listener) {
		owner = listener;
	}

	@Override
	public void run() {
		owner.cleanupDownload();
		// 下载成功
		owner.mainHandler.sendEmptyMessage(1);
		// 文件解压
		owner.unzipFont(owner.record.getLocalPath());
	}
}
