/*
 * Downloads an APK on any click of its dialog into the theme download directory and sets the task
 * to open the file when it is done.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.download.ApkDownloadTask;

class ApkInstallListener implements DialogInterface.OnClickListener {
	final CommunicatePreferenceActivity activity;
	private final String url;
	private final String fileName;

	ApkInstallListener(final CommunicatePreferenceActivity a,
			final String shareurl, final String fname) {
		activity = a;
		url = shareurl;
		fileName = fname;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The ".apk" suffix is added here, so a name of "tool" is saved as "tool.apk".
		final ApkDownloadTask downloadTask = new ApkDownloadTask(url,
				ThemeStorage.downloadDir, "com.nd.hilauncherdev.phonemanager.apk", fileName
						+ ".apk");
		downloadTask.prepare();
		downloadTask.setOpenAfterDownload(true);
		downloadTask.start();
	}
}
