/*
 * Reports -2 to its AccountListRequest when an exception callback carries that request's id and a
 * nonzero status; any other callback is ignored.
 */
package com.nd.commplatform.request;

class FallbackErrorListener implements ExceptionListener3
{
    FallbackErrorListener(AccountListRequest accountListRequest)
    {
        super();
        request = accountListRequest;
    }

    @Override
    public void onException(int requestId, int status, Exception exception)
    {
        if(requestId == request.requestId && status != 0)
            request.notifyResult(request.response, -2, null);
    }

    final AccountListRequest request;
}
