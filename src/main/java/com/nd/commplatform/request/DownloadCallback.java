/*
 * Gets the outcome of a download started by ApkDownloader, offers to install the file, sends a
 * status code to the caller's session and closes the shared progress dialog. InstallApkListener
 * and CancelDownloadListener read its final fields when the user answers the dialog.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;

import com.nd.commplatform.SessionBase;

final class DownloadCallback extends SessionBase {

	final Context context;
	final String appName;
	final SessionBase callback;
	final String apkName;
	final String packageName;
	final boolean autoInstall;

	DownloadCallback(Context context2, String name, SessionBase sessionBase,
			String apkName2, String packageName2, boolean autoInstall2) {
		super();
		context = context2;
		appName = name;
		callback = sessionBase;
		apkName = apkName2;
		packageName = packageName2;
		autoInstall = autoInstall2;
	}

	@Override
	public void dispatch(int result, Object data) {
		onDownloadResult(result, (String) data);
	}

	public void onDownloadResult(final int result, final String filePath) {

		if (result == 0) {
			try {
				// A blank path skips the dialog but still reports success below.
				if (filePath != null && !filePath.trim().equals("".trim())) {
					String city = String.format(
							context.getString(StringIds.downloadCompleteFormat), appName);
					AlertDialog.Builder b = new AlertDialog.Builder(context)
							.setTitle(StringIds.downloadCompleteTitle)
							.setMessage(city)
							.setPositiveButton(StringIds.installButton,
									new InstallApkListener(this, filePath))
							.setNegativeButton(StringIds.cancelButton,
									new CancelDownloadListener(this, filePath));
					AlertDialog dialog = b.show();
					dialog.setCanceledOnTouchOutside(false);
				}
			} catch (final Exception e) {
			}
			// Errors while building or showing the dialog are swallowed, so the caller still gets
			// the success code.
			if (callback != null) {
				callback.dispatch(0, Integer.valueOf(7));
			}
		} else {
			if (callback != null) {
				callback.dispatch(0, Integer.valueOf(8));
			}
		}
		// Depends on ApkDownloader.startDownload having set the static dialog before the task
		// starts.
		if (ApkDownloader.progressDialog.isShowing()) {
			ApkDownloader.progressDialog.cancel();
		}
	}
}
