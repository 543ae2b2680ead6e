/*
 * When run, calls initSession and then runStartup, in that order.
 */
package com.nd.analytics.obf;

/**
 * Starts the statistics on their own thread: the session, then the startup check.
 */
final class InitTask implements Runnable {
	final Analytics analytics;

	InitTask(Analytics analytics) {
		this.analytics = analytics;
	}

	public void run() {
		analytics.initSession();
		analytics.runStartup();
	}
}
