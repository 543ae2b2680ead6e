/*
 * Reports -2 to the PrizeRequest when an error with a non-zero status arrives for its current
 * request id; errors for other ids are ignored.
 */
package com.nd.commplatform.request;

class PrizeErrorCodeListener implements ErrorListener3 {

	final PrizeRequest owner;

	PrizeErrorCodeListener(PrizeRequest prizeRequest) {
		owner = prizeRequest;
	}

	@Override
	public void onError(int reqId, int statusCode) {
		if (statusCode != 0 && reqId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
