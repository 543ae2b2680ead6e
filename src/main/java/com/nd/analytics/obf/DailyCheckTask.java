/*
 * Runs the daily check on the analytics thread. It returns early if a check was already sent today
 * and once-per-day is set. Otherwise it uploads an UploadCheck when the network is up and then
 * tries a periodic send, or it saves the counter when the check was not sent.
 */
package com.nd.analytics.obf;

import android.content.Context;

final class DailyCheckTask implements Runnable {
	final Analytics analytics;

	DailyCheckTask(Analytics analytics) {
		this.analytics = analytics;
	}

	@Override
	public void run() {
		Context context = Config.context;
		long now = Analytics.dayStart(System.currentTimeMillis());
		if ((now == analytics.lastSendDay) && (Config.oncePerDay)) {
			// already sent today
			return;
		}
		int counter = SystemInfo.getCounter();
		boolean netOn = SystemInfo.isNetworkAvailable();
		boolean sentInfo = false;
		if (netOn) {
			sentInfo = EventSender.sendCheck(new UploadCheck(context));
		}
		if (sentInfo) {
			analytics.lastSendDay = now;
			// send success
			if (analytics.sendPeriodic()) {
				Scheduler.onUploadComplete();
			}
		}
		if (!sentInfo) {
			// store counter
			if (Config.oncePerDay) {
				// store at most once per day
				if (analytics.lastDeliveredDay == now)
					return;
				// lastDeliveredDay moves forward only when the save succeeds, so a failed save is
				// tried again on the next run that same day.
				if (analytics.saveCounter(counter))
					analytics.lastDeliveredDay = now;
			} else {
				analytics.saveCounter(counter);
			}

		}
	}
}
