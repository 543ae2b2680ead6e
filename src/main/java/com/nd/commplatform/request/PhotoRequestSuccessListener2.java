/*
 * Passes a finished upload to handleResponse only when its id matches the owner's latest
 * requestId.
 */
package com.nd.commplatform.request;

class PhotoRequestSuccessListener2 implements ResponseListener3 {

	final PhotoUploadRequest owner;

	PhotoRequestSuccessListener2(final PhotoUploadRequest owner) {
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
