/*
 * Forwards a completed download to ThirdIdLoginRequest.onResponse only when its id matches the
 * owner's current request id; the status is ignored.
 */
package com.nd.commplatform.request;

class ThirdIdLoginResponseListener implements ResponseListener3 {
	final ThirdIdLoginRequest owner;

	ThirdIdLoginResponseListener(ThirdIdLoginRequest request) {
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
