/*
 * Reports -2 to the BindRequest when an error with a non-zero status arrives for its current
 * request id; errors for other ids are ignored.
 */
package com.nd.commplatform.request;

class ErrorCodeListener implements ErrorListener3 {

	final BindRequest owner;

	ErrorCodeListener(BindRequest bindRequest) {
		owner = bindRequest;
	}

	@Override
	public void onError(int reqId, int statusCode) {
		if (statusCode != 0 && reqId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
