package com.nd.commplatform.request;

class PhotoRequestErrorListener implements ExceptionListener3
{
    PhotoRequestErrorListener(PhotoRequest photorequest)
    {
        super();
        request = photorequest;
    }

    @Override
    public void onException(int requestId, int status, Exception exception)
    {
        if(requestId == request.requestId && status != 0)
            request.notifyResult(request.response, -2, null);
    }

    final PhotoRequest request;
}
