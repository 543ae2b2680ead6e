/*
 * Relays network exceptions for an OAuthLoginRequest: when the id matches and the status is
 * nonzero, the owner is notified with -2 and the exception is discarded.
 */
package com.nd.commplatform.request;

class OAuthLoginExceptionListener implements ExceptionListener3 {
	final OAuthLoginRequest owner;

	OAuthLoginExceptionListener(OAuthLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onException(int requestId, int status, Exception e) {
		if (requestId == this.owner.requestId && status != 0) {

			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
