/*
 * Runs when the download progress dialog is cancelled: it gives the task an empty CallbackList so
 * later events reach no one, then reports to the caller.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class DownloadFinishedCallback implements CancelListener{
	final int taskId;
	final SessionBase callback;
	final boolean successFlag;
	
	DownloadFinishedCallback(int param, SessionBase base, boolean autoInstall) {
		taskId = param;
		callback = base;
		// Holds the autoInstall value given by ApkDownloader, and it selects which code is
		// reported.
		successFlag = autoInstall;
	}

	@Override
	public void onCancel() {
		DownloadManager.getInstance().setListener(taskId,
				new CallbackList());

		if (callback != null) {
			if (successFlag) {
				callback.dispatch(0, Integer.valueOf(2));
			} else {
				callback.dispatch(0, Integer.valueOf(3));
			}
		}
	}
	
}
