/*
 * Error listener for OAuthRequest that reports result -2 when a non-zero code arrives for the
 * current requestId.
 */
package com.nd.commplatform.request;

class StatusListener
	implements ErrorListener3
{
	final OAuthRequest owner;

	StatusListener(OAuthRequest request)
	{
		owner = request;
	}

	@Override
	public void onError(int requestId, int code)
	{
		if(code != 0 && requestId == owner.requestId)
		{
			owner.notifyResult(owner.response, -2,  null);
		}
	}
}
