/*
 * Turns an exception with a non-zero status on the PrizeRequest's current request into a -2
 * result; the exception object itself is dropped.
 */
package com.nd.commplatform.request;

class PrizeExceptionListener implements ExceptionListener3{

	final PrizeRequest owner;

	PrizeExceptionListener(PrizeRequest prizeRequest) {
		owner = prizeRequest;
	}


	@Override
	public void onException(int reqId, int statusCode, Exception e) {
		if (reqId == owner.requestId && statusCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
