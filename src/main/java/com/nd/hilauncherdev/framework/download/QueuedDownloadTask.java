/*
 * A DownloadTask that only keeps DownloadQueue in step: the finish, stop and error callbacks
 * remove the task's entry, and the two progress callbacks do nothing.
 */
package com.nd.hilauncherdev.framework.download;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

public class QueuedDownloadTask extends DownloadTask {

	public QueuedDownloadTask(String url, String saveDir, String name,
			String suffix) {
		super(url, saveDir, name, suffix);
	}

	@Override
	protected void onStatusChanged(String url, String saveUrl, int code, long contentLength, long downloadLength) {
        // saveUrl is the encoded this.url, the same key start() passed to DownloadQueue.addTask,
        // so the entry that was added is the one removed.
        DownloadQueue.removeTask(saveUrl);
	}

	@Override
	protected void onFinish(String url, String saveUrl, String filePath, long fileSize) {
        DownloadQueue.removeTask(saveUrl);
	}
	
	@Override
	protected void onProgress(String url, String saveUrl, long downloadLength, int progress) {
		
	}

    @Override
    protected void onProgressUpdate(String url, String saveUrl, long contentLength, long downloadLength, int progress) {

    }

    @Override
	protected void onComplete(BaseDownloadInfo downloadInfo, String url, String saveUrl) {
        DownloadQueue.removeTask(saveUrl);
	}

}
