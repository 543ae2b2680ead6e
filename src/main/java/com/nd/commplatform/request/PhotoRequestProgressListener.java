/*
 * Reports -2 to its photo request when an error callback carries that request's id and a nonzero
 * status.
 */
package com.nd.commplatform.request;

class PhotoRequestProgressListener implements ErrorListener3
{
	PhotoRequestProgressListener(PhotoRequest photoRequest)
    {
        super();
        request = photoRequest;
    }

    @Override
    public void onError(int requestId, int status)
    {
        if(status != 0 && requestId == request.requestId)
            request.notifyResult(request.response, -2, null);
    }

    final PhotoRequest request;
}
