/*
 * On a dialog click, passes the stored url to UpdateV2Helper, with ThemeStorage.apkDownloadDir and
 * a fixed package key, and then toasts the stored name. The which argument is ignored, so any
 * button given this listener starts the download. The toast is shown right after the call, with
 * name filled into the string resource.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

/**
 * Downloads the 91 lock screen app from the given address into the apk folder, where the lock
 * screen settings look for it.
 */
class LockScreenApkDownloadListener implements DialogInterface.OnClickListener {
	final LockScreenSettingActivity activity;
	private final String url;
	private final String name;

	LockScreenApkDownloadListener(LockScreenSettingActivity activity, String url, String name) {
		this.activity = activity;
		this.url = url;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateV2Helper.addApplicationDownload(activity, url, ThemeStorage.apkDownloadDir, "cn.com.nd.s", false);
		Toast.makeText(activity, activity.getString(R.string.application_has_download, name), Toast.LENGTH_SHORT).show();
	}
}
