/*
 * Turns an exception callback for this icon request into a -2 result when the id matches and the
 * status is nonzero.
 */
package com.nd.commplatform.request;

class IconRequestErrorListener implements ExceptionListener3
{
	IconRequestErrorListener(IconRequest iconRequest)
    {
        super();
        request = iconRequest;
    }

    @Override
    public void onException(int requestId, int status, Exception exception)
    {
        if(requestId == request.requestId && status != 0)
            request.notifyResult(request.response, -2, null);
    }

    final IconRequest request;
}
