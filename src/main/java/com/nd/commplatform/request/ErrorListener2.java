/*
 * Exception listener for OAuthRequest: an exception with a non-zero code for the request's current
 * id is reported as result -2.
 */
package com.nd.commplatform.request;

class ErrorListener2
	implements ExceptionListener3
{
	final OAuthRequest owner;

	ErrorListener2(OAuthRequest request)
	{
		owner = request;
	}

	@Override
	public void onException(int requestId, int code, Exception exception)
	{
		if(requestId == owner.requestId && code != 0)
		{
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
