/*
 * Turns an exception callback for this photo request into a -2 result when the id matches and the
 * status is nonzero.
 */
package com.nd.commplatform.request;

class PhotoRequestErrorListener implements ExceptionListener3
{
    PhotoRequestErrorListener(PhotoRequest photoRequest)
    {
        super();
        request = photoRequest;
    }

    @Override
    public void onException(int requestId, int status, Exception exception)
    {
        if(requestId == request.requestId && status != 0)
            request.notifyResult(request.response, -2, null);
    }

    final PhotoRequest request;
}
