/*
 * Turns a transport exception on the owner's current request into -2 with a PagedResult that holds
 * the pagination.
 */
package com.nd.commplatform.request;

class MessageListRequestErrorListener implements ExceptionListener3 {

	final MessageListRequest owner;

	MessageListRequestErrorListener(final MessageListRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onException(final int requestId, final int responseCode,
			final Exception e) {
		if (requestId == owner.requestId && responseCode != 0) {
			owner.notifyResult(owner.response, -2, owner.buildResult());
		}
	}
}
