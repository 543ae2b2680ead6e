/*
 * Starts an APK download when its dialog button is clicked, whichever button it is. The file is
 * saved into the theme download directory, and the task is asked to open it once the download
 * finishes.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.download.ApkDownloadTask;

class ApkInstallConfirmListener implements DialogInterface.OnClickListener {
	final CommunicatePreferenceActivity activity;
	private final String url;
	private final String fileName;

	ApkInstallConfirmListener(final CommunicatePreferenceActivity a,
			final String shareurl, final String fname) {
		activity = a;
		url = shareurl;
		fileName = fname;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Callers pass the name without an extension, so "tool" is saved as "tool.apk".
		final ApkDownloadTask downloadTask = new ApkDownloadTask(url,
				ThemeStorage.downloadDir, "com.nd.hilauncherdev.phonemanager.apk", fileName
						+ ".apk");
		downloadTask.prepare();
		downloadTask.setOpenAfterDownload(true);
		downloadTask.start();
	}
}
