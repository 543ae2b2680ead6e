package com.nd.incentivemall.core;

class RequestFailureListener implements OnFailureListener {

	final BaseRequest request;
	
	RequestFailureListener(BaseRequest baseRequest) {
		request = baseRequest;
	}
	
	@Override
	public void onFailure(int requestId, int arg1, Exception e) {
		if (requestId == request.requestId && arg1 != 0) {
			request.notifyResult(-2, null);
		}
	}

}
