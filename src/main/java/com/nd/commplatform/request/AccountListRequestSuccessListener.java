/*
 * Forwards a finished reply to AccountListRequest.onResponse, passing only its id.
 */
package com.nd.commplatform.request;

/**
 * Hands a finished reply to the account list request when it is that request's.
 */
class AccountListRequestSuccessListener implements ResponseListener3 {

	final AccountListRequest owner;

	AccountListRequestSuccessListener(AccountListRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int requestId, int length) {
		// A reply with another id is dropped, and the length isn't passed on.
		if (requestId == owner.requestId)
			owner.onResponse(requestId);
	}
}
