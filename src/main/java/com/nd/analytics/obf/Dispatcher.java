/*
 * Keeps one session id and the time the last screen stopped; onStart opens a new session when none
 * exists or the gap exceeds SESSION_GAP, and then asks the Analytics for its daily check.
 */
package com.nd.analytics.obf;

import android.content.Context;

import java.util.UUID;

/**
 * Tells apart the sessions of use: a screen that opens more than half a minute after the last one
 * closed starts a new session and sends what is kept.
 */
final class Dispatcher {

	private static final long SESSION_GAP = 30000L;

	final Analytics analytics;

	private String sessionId;

	private long lastStop;

	Dispatcher(Analytics analytics) {
		this.analytics = analytics;
	}

	synchronized String getSessionId() {
		if (sessionId == null)
			sessionId = UUID.randomUUID().toString();
		return sessionId;
	}

	synchronized void onStart(Context context) {
		if (Config.context == null && context != null)
			Config.context = context.getApplicationContext();
		long now = System.currentTimeMillis();
		// Example: a stop at 10000 ms and a start at 45000 ms give a 35000 ms gap, so a new id is
		// drawn.
		if (sessionId == null || now - lastStop > SESSION_GAP) {
			sessionId = UUID.randomUUID().toString();
			analytics.checkDaily(context);
		}
	}

	synchronized void onStop(Context context) {
		lastStop = System.currentTimeMillis();
	}
}
