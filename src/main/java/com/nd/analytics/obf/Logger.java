/*
 * Saves the named value, and requests a periodic send only if it was saved and the launch policy
 * is off.
 */
package com.nd.analytics.obf;

/**
 * Keeps a named value, then sends what is kept when the send policy allows.
 */
final class Logger implements Runnable {
	final Analytics analytics;
	final RecordData record;

	Logger(Analytics analytics, RecordData record) {
		this.analytics = analytics;
		this.record = record;
	}

	public void run() {
		if (ScreenInfo.save(record) && !Scheduler.isLaunchPolicy())
			analytics.sendPeriodic();
	}
}
