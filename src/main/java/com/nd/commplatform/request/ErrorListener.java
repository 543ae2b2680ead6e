/*
 * Reports result -2 to the owning BasicRequest when an error with a nonzero code arrives for its
 * id.
 */
package com.nd.commplatform.request;

class ErrorListener implements ErrorListener3 {
	final BasicRequest owner;

	ErrorListener(BasicRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int requestId, int code) {
		if ((code != 0) && (requestId == this.owner.requestId))
			this.owner.notifyResult(this.owner.response, -2, null);
	}
}
