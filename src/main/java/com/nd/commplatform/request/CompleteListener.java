/*
 * Forwards a finished download to its BasicRequest, but only when the id matches that request's
 * current id.
 */
package com.nd.commplatform.request;

class CompleteListener implements ResponseListener3 {
	final BasicRequest owner;

	CompleteListener(BasicRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int requestId, int contentLength) {
		if (requestId == this.owner.requestId)
			this.owner.onResponse(requestId);
	}
}
