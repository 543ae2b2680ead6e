/*
 * Reports a nonzero error code on the owner's current upload to the caller as -2 with no payload.
 */
package com.nd.commplatform.request;

class PhotoRequestFailListener implements ErrorListener3 {

	final PhotoUploadRequest owner;

	PhotoRequestFailListener(final PhotoUploadRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onError(final int requestId, final int responseCode) {
		if (responseCode != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
