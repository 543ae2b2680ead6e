package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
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
		ThreadUtils.executeOnThread(new LockScreenApkDownloadListener.LockAppDownloadRunnable(activity,
				"com.nd.android.pandalock", url, name));
	}
}
