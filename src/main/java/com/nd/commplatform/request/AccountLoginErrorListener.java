/*
 * Reports -2 to the owning AccountLoginRequest2 when a transport error with a nonzero type arrives
 * for its current request id.
 */
package com.nd.commplatform.request;

class AccountLoginErrorListener implements ErrorListener3
{
    AccountLoginErrorListener(AccountLoginRequest2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(int responseId, int errorType)
    {
        if(errorType != 0 && responseId == owner.requestId)
            owner.notifyResult(owner.response, -2, null);
    }

    final AccountLoginRequest2 owner;
}
