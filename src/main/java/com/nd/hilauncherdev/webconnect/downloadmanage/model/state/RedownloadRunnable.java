/*
 * Redownload step that CompletedState runs through ThreadUtils.execute: with a new service client
 * it pauses the task, clears downloadSize and progress, sets info's state to null and adds the
 * same info as a task again.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class RedownloadRunnable implements Runnable {
	final CompletedState outer;
	private final Context context;

	RedownloadRunnable(CompletedState completedState, Context context) {
		this.outer = completedState;
		this.context = context;
	}

	@Override
	public void run() {
		// 重新下载
		DownloadServiceClient client = new DownloadServiceClient(context);
		client.pauseTask(outer.info.identification);
		outer.info.downloadSize = null;
		outer.info.progress = 0;
		// 还原至初始化状态
		outer.info.setState((DownloadState) null);
		client.addTask(outer.info);
	}
}
