/*
 * Runnable that stores ActivityUtils.hasPermission for the activity's context in hasPermission,
 * which NotifyHandler reads to choose between the list and the no-root view.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class NotifyLoadTask implements Runnable {
	
	final MyCleanerNotifyActivity activity;

	NotifyLoadTask(MyCleanerNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.hasPermission = ActivityUtils.hasPermission(this.activity.context);
	}
}
