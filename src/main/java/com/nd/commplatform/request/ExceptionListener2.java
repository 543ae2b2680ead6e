/*
 * Turns an exception with a non-zero status on the BindRequest's current request into a -2 result;
 * the exception itself is not passed on.
 */
package com.nd.commplatform.request;

class ExceptionListener2 implements ExceptionListener3 {

	final BindRequest owner;

	ExceptionListener2(BindRequest bindRequest) {
		owner = bindRequest;
	}

	@Override
	public void onException(int reqId, int statusCode, Exception e) {
		if (reqId == owner.requestId && statusCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
