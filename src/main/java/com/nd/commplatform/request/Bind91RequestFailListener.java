/*
 * Reports a nonzero error code on the owner's current request to the caller as -2; any other call
 * is ignored.
 */
package com.nd.commplatform.request;

class Bind91RequestFailListener implements ErrorListener3
{

    Bind91RequestFailListener(Bind91AccountRequest bind91AccountRequest)
    {
        owner = bind91AccountRequest;
    }

    @Override
    public void onError(int requestId, int responseCode)
    {
        if (responseCode != 0 && requestId == owner.requestId)
        {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final Bind91AccountRequest owner;
}
