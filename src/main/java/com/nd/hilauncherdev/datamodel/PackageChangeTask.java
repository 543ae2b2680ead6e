/*
 * Runnable that, when run, creates an SdCacheCleaner from the stored context and asks it to start
 * the clean activity for the stored package name.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;

class PackageChangeTask implements Runnable {
	final ApplicationChangeReceiver receiver;
	private final Context context;
	private final String packageName;

	PackageChangeTask(ApplicationChangeReceiver receiver, Context context,
			String packageName) {
		this.receiver = receiver;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		new SdCacheCleaner(context).startCleanActivity(packageName);
	}
}
