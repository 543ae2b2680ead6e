/*
 * Forwards a response to PrizeRequest.onResponse only when its id matches the current request;
 * statusCode is ignored.
 */
package com.nd.commplatform.request;

class PrizeResponseListener implements ResponseListener3{

	final PrizeRequest owner;

	PrizeResponseListener(PrizeRequest prizeRequest) {
		owner = prizeRequest;
	}

	@Override
	public void onResponse(int reqId, int statusCode) {
		if (reqId == owner.requestId) {
			owner.onResponse(reqId);
		}
	}
}
