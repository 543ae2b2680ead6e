/*
 * Runs the activity's scanNotifications off the UI thread, then posts message 1 so NotifyHandler
 * shows the result.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

class NotifyScanTask implements Runnable {
	
	final MyCleanerNotifyActivity activity;

	NotifyScanTask(MyCleanerNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.scanNotifications();
		this.activity.handler.sendEmptyMessage(1);
	}
}
