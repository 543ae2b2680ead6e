/*
 * Static send policy and timing shared by all callers, with no synchronization. launchPending is
 * set by init and cleared by onUploadComplete, and the interval checks compare the clock with the
 * later of nextSend and lastSent plus interval.
 */
package com.nd.analytics.obf;

/**
 * When the kept records are sent: at each launch (the default), or at most once per interval;
 * a restricted sender waits for Wi-Fi.
 */
final class Scheduler {

	static boolean launchPolicy = true;

	static boolean sendEnabled = true;

	static boolean sendRestricted;

	static long interval;

	private static long lastSent;

	private static long nextSend;

	private static boolean launchPending;

	private Scheduler() {
	}

	static void init() {
		launchPending = true;
	}

	static boolean isLaunchPolicy() {
		return launchPolicy;
	}

	static boolean isLaunchPending() {
		return launchPending;
	}

	static boolean isSendEnabled() {
		return sendEnabled;
	}

	static boolean hasInterval() {
		return interval > 0;
	}

	static boolean isSendRestricted() {
		return sendRestricted;
	}

	static boolean isIntervalElapsed() {
		// Example: lastSent 1000, interval 500 and nextSend 0 make a send due from 1500 ms on;
		// with interval 0, it is due as soon as lastSent has passed.
		return System.currentTimeMillis() >= Math.max(nextSend, lastSent + interval);
	}

	static boolean isLaunchIntervalElapsed() {
		return launchPending && isIntervalElapsed();
	}

	static void markSent() {
		lastSent = System.currentTimeMillis();
	}

	/** Notes when the next periodic send is due. */
	static void scheduleNext() {
		nextSend = lastSent + interval;
	}

	static void onUploadComplete() {
		launchPending = false;
	}
}
