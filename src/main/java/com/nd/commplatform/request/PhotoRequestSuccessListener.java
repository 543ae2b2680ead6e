/*
 * Forwards a response callback to handleResponse only when its id matches the photo request's
 * requestId.
 */
package com.nd.commplatform.request;

class PhotoRequestSuccessListener implements ResponseListener3
{
	PhotoRequestSuccessListener(PhotoRequest photoRequest)
    {
        super();
        request = photoRequest;
    }

    @Override
    public void onResponse(int requestId, int status)
    {
        if(requestId == request.requestId)
            request.handleResponse(requestId);
    }

    final PhotoRequest request;
}
