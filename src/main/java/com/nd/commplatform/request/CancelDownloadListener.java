/*
 * Handles the cancel button of the download-complete dialog by deleting the file in one case and
 * telling the caller's session that the install was declined.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import java.io.File;

final class CancelDownloadListener implements DialogInterface.OnClickListener {

	final DownloadCallback downloadCallback;
	final String path;

	CancelDownloadListener(DownloadCallback call, String string) {
		downloadCallback = call;
		path = string;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The file is deleted only when the download was started with neither an APK name nor a
		// package name.
		if (downloadCallback.apkName == null
				&& downloadCallback.packageName == null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		if (downloadCallback.callback != null) {
			// The code sent to the caller depends on whether auto-install was requested.
			if (downloadCallback.autoInstall) {
				downloadCallback.callback.dispatch(0, Integer.valueOf(11));
			} else {
				downloadCallback.callback.dispatch(0, Integer.valueOf(9));
			}
		}
	}
}
