/*
 * Pairs the session to notify with a cancelTimer hook that each subclass must supply.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * A request that gives up after a time: the session that waits for it, and the timer to stop.
 */
abstract class RequestOwner {

	SessionBase callback;

	abstract void cancelTimer();
}
