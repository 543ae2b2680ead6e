/*
 * Turns a transport exception with a nonzero code on the current upload into a -2 result with no
 * payload.
 */
package com.nd.commplatform.request;

class PhotoRequestErrorListener2 implements ExceptionListener3 {

	final PhotoUploadRequest owner;

	PhotoRequestErrorListener2(final PhotoUploadRequest owner) {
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
