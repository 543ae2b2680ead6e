/*
 * Forwards a completed download to AccountLoginRequest3.onResponse only when its id matches the
 * owner's current request id; the status is ignored.
 */
package com.nd.commplatform.request;

class AccountLoginResponseListener2 implements ResponseListener3 {
	final AccountLoginRequest3 owner;

	AccountLoginResponseListener2(AccountLoginRequest3 request) {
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
