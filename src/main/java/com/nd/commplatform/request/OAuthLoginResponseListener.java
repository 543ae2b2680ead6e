package com.nd.commplatform.request;

/**
 * Passes through only responses for the owner's current request ID.
 */
class OAuthLoginResponseListener implements ResponseListener3 {
	final OAuthLoginRequest owner;

	OAuthLoginResponseListener(OAuthLoginRequest request) {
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
