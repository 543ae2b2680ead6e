package com.nd.commplatform.request;

import android.content.DialogInterface;

import java.io.File;

final class CancelDownloadListener implements DialogInterface.OnClickListener {

	final DownloadCallback downloadcallback;
	final String path;

	CancelDownloadListener(DownloadCallback call, String string) {
		downloadcallback = call;
		path = string;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The file is deleted only when both apkName and packageName were null; named downloads
		// are kept on disk.
		if (downloadcallback.apkName == null
				&& downloadcallback.packageName == null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		if (downloadcallback.callback != null) {
			// Reports 11 when auto-install was requested and 9 otherwise.
			if (downloadcallback.autoInstall) {
				downloadcallback.callback.dispatch(0, Integer.valueOf(11));
			} else {
				downloadcallback.callback.dispatch(0, Integer.valueOf(9));
			}
		}
	}
}
