/*
 * Base of the platform's requests. It keeps the context and the session, and blocks a second
 * request of a type already running through a static set shared by all instances. Results go out
 * through notifyResult, which also releases the type.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashSet;

/**
 * What every request of the account platform shares: the context it runs in, the session that
 * hears its result, and the one way that result is told.
 */
public class BaseRequest {

	/** Request types that are on their way and may not be sent a second time yet. */
	private static final HashSet<Integer> runningTypes = new HashSet<Integer>();

	protected Context context;

	protected SessionBase callback;

	/**
	 * The simple class name, e.g. "BindPhoneRequest" for that subclass.
	 */
	protected String tag = getClass().getSimpleName();

	/**
	 * -1 means this instance holds no type.
	 */
	private int runningType = -1;

	/**
	 * False while a request of this type is on its way; else the type counts as running until
	 * its result is told.
	 */
	protected boolean canRequest(int type) {
		synchronized (runningTypes) {
			// Example: while one request holds type 5, another call to canRequest(5) returns false
			// until the first request's notifyResult runs.
			if (!runningTypes.add(type))
				return false;
		}
		runningType = type;
		return true;
	}

	/**
	 * Tells the session the mapped result code and the data; the server's message, if any, goes
	 * with it as the session's tag. A session already marked done hears nothing.
	 */
	protected void notifyResult(ResponseParser response, int code, Object data) {
		// The type is released before the callback check, so a missing or done session still frees
		// it.
		if (runningType != -1) {
			synchronized (runningTypes) {
				runningTypes.remove(runningType);
			}
			runningType = -1;
		}
		if (callback == null || callback.isDone())
			return;
		// The tag is set before dispatch, so the session can read the server message while it
		// handles the code.
		callback.setTag(response == null ? null : response.getMessage());
		callback.dispatch(ErrorMapper.map(code), data);
	}
}
