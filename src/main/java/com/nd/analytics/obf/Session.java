/*
 * start records the current time and takes the next launch counter from SystemInfo.
 */
package com.nd.analytics.obf;

/**
 * A run of the app: it counts as one more launch when it starts.
 */
final class Session {
	long startTime;
	int counter;

	void start() {
		startTime = System.currentTimeMillis();
		counter = SystemInfo.nextCounter();
	}
}
