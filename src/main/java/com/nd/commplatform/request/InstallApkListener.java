/*
 * Handles the install button of the download-complete dialog by asking the system to open the
 * downloaded APK.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallApkListener implements DialogInterface.OnClickListener {

	final DownloadCallback downloadCallback;
	final String path;

	InstallApkListener(DownloadCallback call, String string) {
		downloadCallback = call;
		path = string;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Uri uri;
		try {
			uri = Uri.fromFile(new File(path));
			Intent intent = new Intent("android.intent.action.VIEW");
			// Needed because the stored context may not be an activity, and starting an activity
			// from such a context requires a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			downloadCallback.context.startActivity(intent);
		} catch (final Exception e) {
			// Any failure, such as no handler for the package type, reports code 10 to the
			// caller's session.
			downloadCallback.callback.dispatch(0, Integer.valueOf(10));
		}
	}
}
