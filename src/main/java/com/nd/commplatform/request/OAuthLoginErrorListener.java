/*
 * Relays network errors for an OAuthLoginRequest: a nonzero status on the owner's current request
 * id is reported as result -2.
 */
package com.nd.commplatform.request;

class OAuthLoginErrorListener implements ErrorListener3 {
	final OAuthLoginRequest owner;

	OAuthLoginErrorListener(OAuthLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onError(int requestId, int status) {
		if (status != 0 && requestId == this.owner.requestId) {
			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
