/*
 * Reports a nonzero error code on the owner's current request to the caller as -2 with no payload.
 */
package com.nd.commplatform.request;

class UserInfoRequestFailListener implements ErrorListener3 {

	final UserInfoRequest2 owner;

	UserInfoRequestFailListener(final UserInfoRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public void onError(final int requestId, final int responseCode) {
		if (responseCode != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
