/*
 * Runs in the background after a font download fails: it cleans up, then posts failure code -1 to
 * the main-thread handler.
 */
package com.nd.hilauncherdev.myphone.util.download;

class DownloadFailedTask implements Runnable {

	final DownloadProgressListener owner;

	DownloadFailedTask(DownloadProgressListener listener) {
		owner = listener;
	}

	@Override
	public void run() {
		owner.cleanupDownload();
		// 下载失败
		owner.mainHandler.sendEmptyMessage(-1);
	}
}
