/*
 * Turns a transport exception with a nonzero code on the owner's current request into -2 with no
 * payload.
 */
package com.nd.commplatform.request;

class ServiceInfoRequestErrorListener implements ExceptionListener3 {

	final ServiceInfoRequest owner;

	ServiceInfoRequestErrorListener(final ServiceInfoRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onException(final int requestId, final int responseCode,
			final Exception e) {
		if (requestId == owner.requestId && responseCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
