/*
 * Transport-error hook for a BaseRequest: a non-zero error code for the request's current id is
 * reported as result -2; other ids and code 0 are ignored.
 */
package com.nd.incentivemall.core;

class RequestErrorListener implements OnErrorListener {
	
	final BaseRequest request;
	
	RequestErrorListener(BaseRequest baseRequest) {
		request = baseRequest;
	}
	
	@Override
	public void onError(int requestId, int code) {
		if (code != 0 && requestId == request.requestId) {
			request.notifyResult(-2, null);
		}
	}

}
