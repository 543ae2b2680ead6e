/*
 * Turns an HTTP error on the account list request into a -2 result for that request's session.
 */
package com.nd.commplatform.request;

/**
 * Tells the account list request's caller -2 when its reply came with an HTTP error.
 */
class AccountListErrorListener implements ErrorListener3 {

	final AccountListRequest owner;

	AccountListErrorListener(AccountListRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int requestId, int statusCode) {
		// The id check drops errors of other requests, and notifyResult maps -2 through
		// ErrorMapper.
		if (statusCode != 0 && requestId == owner.requestId)
			owner.notifyResult(owner.response, -2, null);
	}
}
