/*
 * Relays network exceptions for a ThirdPlatformLoginRequest: when the id matches the current
 * request and the status is nonzero, the owner is notified with -2 and the exception itself is
 * discarded.
 */
package com.nd.commplatform.request;

class ThirdPlatformLoginExceptionListener implements ExceptionListener3 {
	final ThirdPlatformLoginRequest owner;

	ThirdPlatformLoginExceptionListener(ThirdPlatformLoginRequest request) {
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
