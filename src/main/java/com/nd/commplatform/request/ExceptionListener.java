/*
 * Reports result -2 to the owning BasicRequest when an exception with a nonzero code arrives for
 * its own id.
 */
package com.nd.commplatform.request;

class ExceptionListener implements ExceptionListener3 {
	final BasicRequest owner;

	ExceptionListener(BasicRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onException(int requestId, int code, Exception e) {
		if ((requestId == this.owner.requestId) && (code != 0))
			this.owner.notifyResult(this.owner.response, -2, null);
	}
}
