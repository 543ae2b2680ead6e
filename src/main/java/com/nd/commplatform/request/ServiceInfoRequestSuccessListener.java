/*
 * Passes a finished download to handleResponse only when its id matches the owner's latest
 * requestId.
 */
package com.nd.commplatform.request;

class ServiceInfoRequestSuccessListener implements ResponseListener3 {

	final ServiceInfoRequest owner;

	ServiceInfoRequestSuccessListener(final ServiceInfoRequest owner) {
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
