/*
 * Success hook for a BaseRequest: it starts response handling only when the finished id matches
 * the request's current id.
 */
package com.nd.incentivemall.core;

class RequestSuccessListener implements OnSuccessListener {

	final BaseRequest request;
	
	RequestSuccessListener(BaseRequest baseRequest)
    {
        request = baseRequest;        
    }

	@Override
	public void onSuccess(int requestId, int length) {
		if (requestId == request.requestId) {
			request.onResponseReady(requestId);
		}
	}

}
