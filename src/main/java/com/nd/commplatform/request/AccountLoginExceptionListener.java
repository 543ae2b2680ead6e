/*
 * Relays network exceptions for an AccountLoginRequest3: when the id matches the owner's current
 * request and the status is nonzero, the owner is notified with -2 and the exception itself is
 * dropped.
 */
package com.nd.commplatform.request;

class AccountLoginExceptionListener implements ExceptionListener3 {
	final AccountLoginRequest3 owner;

	AccountLoginExceptionListener(AccountLoginRequest3 request) {
		super();
		this.owner = request;
	}

	@Override
	public void onException(int requestId, int status, Exception exception) {
		if (requestId == this.owner.requestId && status != 0) {
			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
