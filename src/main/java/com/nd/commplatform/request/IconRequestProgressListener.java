/*
 * Reports -2 to the owning icon request when an error callback with its id has a nonzero status.
 */
package com.nd.commplatform.request;

class IconRequestProgressListener implements ErrorListener3
{
	IconRequestProgressListener(IconRequest iconRequest)
    {
        super();
        request = iconRequest;
    }

    @Override
    public void onError(int requestId, int status)
    {
        if(status != 0 && requestId == request.requestId)
            request.notifyResult(request.response, -2, null);
    }

    final IconRequest request;
}
