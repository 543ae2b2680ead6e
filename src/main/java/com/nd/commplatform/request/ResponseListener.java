/*
 * Forwards a response to BindRequest.onResponse only when its id matches the current request;
 * statusCode is ignored.
 */
package com.nd.commplatform.request;

class ResponseListener implements ResponseListener3 {

	final BindRequest owner;

	ResponseListener(BindRequest bindRequest) {
		owner = bindRequest;
	}

	@Override
	public void onResponse(int reqId, int statusCode) {
		if (reqId == owner.requestId) {
			owner.onResponse(reqId);
		}
	}
}
