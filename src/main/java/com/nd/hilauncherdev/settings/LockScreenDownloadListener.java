/*
 * Unlike the url-based download listener, this one looks up the address only when clicked, through
 * PluginUtils for a fixed package name. It passes that same name to UpdateV2Helper as the
 * download's key, and the file lands in ThemeStorage.apkDownloadDir. The button index is ignored,
 * and the toast shows the stored display name.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.plugin.PluginUtils;

/**
 * Downloads the panda lock screen app into the apk folder, where the lock screen settings look
 * for it.
 */
class LockScreenDownloadListener implements DialogInterface.OnClickListener {
	final LockScreenSettingActivity activity;
	private final String name;

	LockScreenDownloadListener(LockScreenSettingActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = PluginUtils.getDownloadUrl(activity, "com.nd.android.pandalock");
		UpdateV2Helper.addApplicationDownload(activity, url, ThemeStorage.apkDownloadDir, "com.nd.android.pandalock", false);
		Toast.makeText(activity, activity.getString(R.string.application_has_download, name), Toast.LENGTH_SHORT).show();
	}
}
