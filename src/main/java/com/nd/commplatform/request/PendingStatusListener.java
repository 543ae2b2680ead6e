/*
 * Error listener for LoginRequest: a non-zero code for the current requestId is reported as result
 * -2 with the current response.
 */
package com.nd.commplatform.request;

class PendingStatusListener
	implements ErrorListener3
{
	final LoginRequest owner;

	PendingStatusListener(LoginRequest loginRequest)
	{
		owner = loginRequest;
	}

	@Override
	public void onError(int requestId, int code)
	{
		if(code != 0 && requestId == owner.requestId)
		{
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
