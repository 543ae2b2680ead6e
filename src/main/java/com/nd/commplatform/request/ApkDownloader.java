/*
 * Starts an APK download in the background and shows a progress dialog for it that a touch outside
 * cannot dismiss. The dialog is kept in a static field so DownloadCallback can close it when the
 * download ends. Its cancel hook detaches the task's listeners and reports to the caller's
 * session.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Environment;

import com.nd.commplatform.SessionBase;

public class ApkDownloader {

	static DownloadProgressDialog progressDialog;
	private static ProgressListener progressListener;

	public static void startDownload(boolean autoInstall, boolean flag,
			String url, Context context, String apkName, int appId,
			String packageName, SessionBase base) {

		// The dialog title stays empty unless apkName has non-blank text.
		String name = "".trim();
		if (apkName != null && !apkName.trim().equals("".trim())) {
			name = apkName;
		}
		DownloadTask task = new DownloadTask();
		DownloadCallback downloadCallback = new DownloadCallback(context, name,
				base, apkName, packageName, autoInstall);
		String downloadDir = Environment
				.getExternalStorageDirectory().getPath();
		// Falls back to /sdcard when the storage path is missing or empty.
		if (downloadDir == null || downloadDir.equals("")) {
			downloadDir = "/sdcard";
		}
		downloadDir += "/ndcommplatform/downapp/";
		// Created before task.start, so the static dialog already exists when DownloadCallback
		// closes it.
		progressDialog = new DownloadProgressDialog(name, context);
		progressListener = progressDialog.getProgressListener();
		int param = 0;
		// With a package name, the target path is that name inside the download folder; otherwise
		// only the folder is passed.
		if (packageName != null && !packageName.trim().equals("".trim())) {
			param = task.start(appId, url, downloadDir + packageName, context,
					downloadCallback, progressListener);
		} else {
			param = task.start(appId, url, downloadDir, context,
					downloadCallback, progressListener);
		}
		progressDialog.setCancelListener(new DownloadFinishedCallback(param,
				base, autoInstall));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
