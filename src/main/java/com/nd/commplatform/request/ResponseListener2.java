/*
 * Passes a response to OAuthRequest.onResponse only when the id matches the current request; the
 * code argument is not checked.
 */
package com.nd.commplatform.request;

class ResponseListener2
	implements ResponseListener3
{
	final OAuthRequest owner;

	ResponseListener2(OAuthRequest request)
	{
		owner = request;
	}

	@Override
	public void onResponse(int requestId, int code)
	{
		if(requestId == owner.requestId)
		{
			owner.onResponse(requestId);
		}
	}
}
