/*
 * Relays network errors for a ThirdPlatformLoginRequest: an error with a nonzero status on the
 * owner's current request id is reported as result -2.
 */
package com.nd.commplatform.request;

class ThirdPlatformLoginErrorListener implements ErrorListener3 {
	final ThirdPlatformLoginRequest owner;

	ThirdPlatformLoginErrorListener(ThirdPlatformLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void onError(int requestId, int status) {
		if (status != 0 && requestId == this.owner.requestId) {
			this.owner.notifyResult(this.owner.response,
					-2, null);
		}
	}
}
