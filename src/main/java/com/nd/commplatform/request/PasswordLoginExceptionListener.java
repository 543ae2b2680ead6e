/*
 * Relays network exceptions for a PasswordLoginRequest: when the id matches the current request
 * and the status is nonzero, the owner is notified with -2 and the exception is dropped.
 */
package com.nd.commplatform.request;

class PasswordLoginExceptionListener implements ExceptionListener3 {

	final PasswordLoginRequest owner;

	PasswordLoginExceptionListener(PasswordLoginRequest owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onException(int requestId, int status, Exception exception) {
		if (requestId == this.owner.requestId && status != 0) {
			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
