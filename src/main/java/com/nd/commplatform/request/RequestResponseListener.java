/*
 * Forwards a completed download to LoginRequest.handleResponse only when its id equals the owner's
 * requestId; the status argument is not used.
 */
package com.nd.commplatform.request;

class RequestResponseListener implements ResponseListener3 {
	final LoginRequest owner;

	RequestResponseListener(LoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onResponse(int requestId, int status) {
		if (requestId == this.owner.requestId) {
			this.owner.handleResponse(requestId);
		}
	}

}
