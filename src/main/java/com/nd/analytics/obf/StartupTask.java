/*
 * Runs at startup on the analytics thread. It logs the package, sends an UploadCheck when the
 * network is available and then a periodic upload, or saves the counter when the check could not
 * be sent.
 */
package com.nd.analytics.obf;

import android.util.Log;

final class StartupTask implements Runnable {
	final Analytics analytics;

	StartupTask(Analytics analytics) {
		this.analytics = analytics;
	}

	@Override
	public void run() {
		Log.d("9Analytics", Config.context.getPackageName() + ": startup.");
		int counter = SystemInfo.getCounter();
		boolean netOn = SystemInfo.isNetworkAvailable();
		boolean sentInfo = false;
		if (netOn)
			sentInfo = EventSender.sendCheck(new UploadCheck(Config.context));
		if (sentInfo) {
			if (analytics.sendPeriodic()) {
				Scheduler.onUploadComplete();
			}
		} else {
			// failed to send, store counter
			analytics.saveCounter(counter);
		}
	}
}
