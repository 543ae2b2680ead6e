/*
 * Runs off the UI thread and reads boot receivers through SafeCenterPrefs into the activity's
 * bootItems, then posts message 1 so BootHandler updates the views.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

class BootScanTask implements Runnable {
	
	final MyCleanerBootActivity activity;

	BootScanTask(MyCleanerBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.bootItems = (new SafeCenterPrefs(this.activity.context)).getBootReceivers(this.activity.context);
		// bootItems is written before the message is sent.
		this.activity.handler.sendEmptyMessage(1);
	}
}
