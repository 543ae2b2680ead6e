/*
 * Exception listener for PhoneRegisterRequest. Exceptions on other request ids are ignored, and
 * one on the current id with a non-zero status is reported as -2 along with the owner's current
 * response.
 */
package com.nd.commplatform.request;

class ProxyErrorListener implements ExceptionListener3 {

	final PhoneRegisterRequest owner;

	ProxyErrorListener(PhoneRegisterRequest request) {
		owner = request;
	}
	
	@Override
	public void onException(int requestId, int status, Exception error) {
        if (requestId != owner.requestId) {
            return;
        }

        if (status != 0) {
            owner.notifyResult(owner.response, -2, null);
        }
    }
}
