/*
 * Builds an ApkDownloadInfo for one package and hands it to the download service on a worker
 * thread, so callers may invoke it from the UI thread. The package name serves as the
 * identification, the title and the file name stem.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

/**
 * Queues the download of an application's apk with the download service, saved as
 * savedDir + packageName + ".apk", where the settings screens look for it.
 */
public final class UpdateV2Helper {

	private UpdateV2Helper() {
	}

	/**
	 * @param silent a silent download is installed without asking once it is done
	 */
	public static void addApplicationDownload(final Context context, final String url, final String savedDir,
			final String packageName, final boolean silent) {
		// Everything, including creating the service client, runs off the calling thread, so the
		// method returns before the task is queued.
		ThreadUtils.executeOnThread(new Runnable() {
			@Override
			public void run() {
				ApkDownloadInfo info = new ApkDownloadInfo(packageName, packageName, silent);
				info.identification = packageName;
				info.packageName = packageName;
				info.downloadUrl = url;
				info.title = packageName;
				info.savedDir = savedDir;
				info.fileName = packageName + ".apk";
				new DownloadServiceClient(context).addTask(info);
			}
		});
	}
}
