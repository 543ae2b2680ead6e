/*
 * Failure hook for a BaseRequest: a non-zero code for the request's current id becomes result -2;
 * the exception itself is not passed on.
 */
package com.nd.incentivemall.core;

class RequestFailureListener implements OnFailureListener {

	final BaseRequest request;
	
	RequestFailureListener(BaseRequest baseRequest) {
		request = baseRequest;
	}
	
	@Override
	public void onFailure(int requestId, int code, Exception e) {
		if (requestId == request.requestId && code != 0) {
			request.notifyResult(-2, null);
		}
	}

}
