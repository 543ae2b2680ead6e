/*
 * Saves the record to the file, then asks for a periodic send only when the save worked and the
 * launch policy is off.
 */
package com.nd.analytics.obf;

/**
 * Keeps an event, then sends what is kept when the send policy allows.
 */
final class EventTask implements Runnable {
	final Analytics analytics;
	final LogRecord record;

	EventTask(Analytics analytics, LogRecord record) {
		this.analytics = analytics;
		this.record = record;
	}

	public void run() {
		if (ScreenInfo.save(record) && !Scheduler.isLaunchPolicy())
			analytics.sendPeriodic();
	}
}
