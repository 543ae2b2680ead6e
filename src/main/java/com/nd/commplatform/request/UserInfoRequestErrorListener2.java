/*
 * Turns a transport exception with a nonzero code on the owner's current request into -2 with no
 * payload.
 */
package com.nd.commplatform.request;

class UserInfoRequestErrorListener2 implements ExceptionListener3 {

	final UserInfoRequest2 owner;

	UserInfoRequestErrorListener2(final UserInfoRequest2 owner) {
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
