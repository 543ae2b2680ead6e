/*
 * Forwards a completed download to PasswordLoginRequest.onResponse only when the id equals the
 * owner's current request id; the status is ignored.
 */
package com.nd.commplatform.request;

class PasswordLoginResponseListener implements ResponseListener3 {
	final PasswordLoginRequest owner;

	PasswordLoginResponseListener(PasswordLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onResponse(int requestId, int status) {
		if (requestId == this.owner.requestId) {
			this.owner.onResponse(requestId);
		}
	}

}
