/*
 * Relays network exceptions for a ThirdIdLoginRequest: when the id matches the current request and
 * the status is nonzero, the owner is notified with -2 and the exception is dropped.
 */
package com.nd.commplatform.request;

class ThirdIdLoginExceptionListener implements ExceptionListener3 {
	final ThirdIdLoginRequest owner;

	ThirdIdLoginExceptionListener(ThirdIdLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onException(int requestId, int status, Exception exception) {
		if (requestId == this.owner.requestId && status != 0) {
			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
