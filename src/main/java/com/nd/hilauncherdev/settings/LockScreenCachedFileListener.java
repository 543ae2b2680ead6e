/*
 * Passes the stored file to AssetApkHelper.installApk on any dialog button, with the activity as
 * context. The file is fixed when the listener is built and is not looked up again at click time.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

/**
 * Installs the 91 lock screen app, already downloaded to the given file.
 */
class LockScreenCachedFileListener implements DialogInterface.OnClickListener {
	final LockScreenSettingActivity activity;
	private final File file;

	LockScreenCachedFileListener(LockScreenSettingActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AssetApkHelper.installApk(activity, file);
	}
}
