/*
 * Forwards a completed download to ThirdPlatformLoginRequest.onResponse only when the id equals
 * the owner's current request id; statusCode is ignored.
 */
package com.nd.commplatform.request;

class ThirdPlatformLoginResponseListener implements ResponseListener3 {
	final ThirdPlatformLoginRequest owner;

	ThirdPlatformLoginResponseListener(ThirdPlatformLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onResponse(int requestId, int statusCode) {
		if (requestId == this.owner.requestId)
			this.owner.onResponse(requestId);
	}
}
