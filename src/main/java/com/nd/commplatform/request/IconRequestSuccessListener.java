/*
 * Forwards a response callback to handleResponse only when its id equals the request's requestId.
 */
package com.nd.commplatform.request;

class IconRequestSuccessListener implements ResponseListener3
{
	IconRequestSuccessListener(IconRequest iconRequest)
    {
        super();
        request = iconRequest;
    }

    @Override
    public void onResponse(int requestId, int status)
    {
        if(requestId == request.requestId)
            request.handleResponse(requestId);
    }

    final IconRequest request;
}
