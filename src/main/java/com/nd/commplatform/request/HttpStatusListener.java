package com.nd.commplatform.request;

class HttpStatusListener implements DownloadProgressCallback {

	final LoginRequest owner;

	HttpStatusListener(LoginRequest request) {
		owner = request;
	}

	@Override
	public void onStatus(int statusCode, int errorCode) {

		// Only reacts to status reports for the owner's own request id.
		if (statusCode != owner.requestId) {
			return;
		} else {
			// Codes outside 200..399 inclusive are treated as failures and reported as -2.
			if (errorCode < 200 || errorCode >= 400) {
				owner.notifyResult(owner.response, -2, null);
			}
		}

	}

}
