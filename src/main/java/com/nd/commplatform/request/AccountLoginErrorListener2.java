/*
 * Relays network errors for an AccountLoginRequest3: an error with a nonzero status on the owner's
 * current request id is reported as result -2.
 */
package com.nd.commplatform.request;

class AccountLoginErrorListener2 implements ErrorListener3 {
	final AccountLoginRequest3 owner;

	AccountLoginErrorListener2(AccountLoginRequest3 request) {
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
