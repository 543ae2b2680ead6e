/*
 * Relays network errors for a ThirdIdLoginRequest: a nonzero status on the owner's current request
 * id is reported as result -2.
 */
package com.nd.commplatform.request;

class ThirdIdLoginErrorListener implements ErrorListener3 {
	final ThirdIdLoginRequest owner;

	ThirdIdLoginErrorListener(ThirdIdLoginRequest request) {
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
