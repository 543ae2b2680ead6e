/*
 * Runnable that loads image data on the activity, then sends message 9 to the activity's UI
 * handler.
 */
package com.nd.hilauncherdev.myphone.myfile;

class ActivityScanRunnable implements Runnable {

	final MyFileMgsActivity activity;

	ActivityScanRunnable(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.loadImageData();
			activity.uiHandler.sendEmptyMessage(9);
			return;
		} catch (Exception e) {
			// An exception from loading skips the message and is discarded without logging.
			return;
		}
	}
}
