/*
 * Passes a finished download to handleResponse only when its id matches the owner's latest
 * requestId.
 */
package com.nd.commplatform.request;

class UserInfoRequestSuccessListener2 implements ResponseListener3 {

	final UserInfoRequest2 owner;

	UserInfoRequestSuccessListener2(final UserInfoRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int requestId, int responseCode) {
		if (requestId != owner.requestId) {
			return;
		}
		owner.handleResponse(requestId);
	}
}
