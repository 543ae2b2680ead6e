/*
 * Runnable that calls ActivityUtils.hasPermission with the activity's context and stores the
 * result in the static MyCleanerBootActivity.hasRoot, which is shared by every instance.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class BootStatusLoader implements Runnable {
	
	final MyCleanerBootActivity activity;

	BootStatusLoader(MyCleanerBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyCleanerBootActivity.hasRoot = ActivityUtils.hasPermission(activity.context);
	}
}
