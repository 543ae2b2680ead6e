/*
 * Relays network errors for a PasswordLoginRequest: a nonzero status on the owner's current
 * request id is reported as result -2.
 */
package com.nd.commplatform.request;

class PasswordLoginErrorListener implements ErrorListener3 {
	final PasswordLoginRequest owner;

	PasswordLoginErrorListener(PasswordLoginRequest owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onError(int requestId, int status) {
		if (status != 0 && requestId == this.owner.requestId) {
			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
