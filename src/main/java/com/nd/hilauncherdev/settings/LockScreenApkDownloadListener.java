package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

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
		ThreadUtils.executeOnThread(new LockAppDownloadRunnable(activity, "cn.com.nd.s", url, name));
	}

	/**
	 * Queues the download of a lock screen app with the download service.
	 */
	static class LockAppDownloadRunnable implements Runnable {
		private final LockScreenSettingActivity activity;
		private final String packageName;
		private final String url;
		private final String name;

		LockAppDownloadRunnable(LockScreenSettingActivity activity, String packageName, String url, String name) {
			this.activity = activity;
			this.packageName = packageName;
			this.url = url;
			this.name = name;
		}

		@Override
		public void run() {
			ApkDownloadInfo info = new ApkDownloadInfo(packageName, name);
			info.identification = packageName;
			info.packageName = packageName;
			info.downloadUrl = url;
			info.title = name;
			info.savedDir = ThemeStorage.apkDownloadDir;
			info.fileName = packageName + ".apk";
			new DownloadServiceClient(activity).addTask(info);
		}
	}
}
