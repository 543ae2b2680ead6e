/*
 * Turns a transport exception on the owner's current request into a -2 result; a different request
 * id, or responseCode 0, is ignored.
 */
package com.nd.commplatform.request;

class Bind91RequestErrorListener implements ExceptionListener3
{

    Bind91RequestErrorListener(Bind91AccountRequest bind91AccountRequest)
    {
        owner = bind91AccountRequest;
    }

    @Override
    public void onException(int requestId, int responseCode, Exception exception)
    {
        if (requestId == owner.requestId && responseCode != 0)
        {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final Bind91AccountRequest owner;
}
