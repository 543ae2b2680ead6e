/*
 * Saves the parameterised record, and requests a periodic send only if it was saved and the launch
 * policy is off.
 */
package com.nd.analytics.obf;

/**
 * Keeps an event with parameters, then sends what is kept when the send policy allows.
 */
final class EventWithParamsTask implements Runnable {
	final Analytics analytics;
	final EventRecord record;

	EventWithParamsTask(Analytics analytics, EventRecord record) {
		this.analytics = analytics;
		this.record = record;
	}

	public void run() {
		if (ScreenInfo.save(record) && !Scheduler.isLaunchPolicy())
			analytics.sendPeriodic();
	}
}
