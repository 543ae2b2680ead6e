/*
 * Reports a nonzero error on the owner's current request as -2, with a PagedResult built from the
 * owner's pagination.
 */
package com.nd.commplatform.request;

class MessageListRequestFailListener implements ErrorListener3 {

	final MessageListRequest owner;

	MessageListRequestFailListener(final MessageListRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onError(final int requestId, final int responseCode) {
		if (responseCode != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, owner.buildResult());
		}
	}
}
