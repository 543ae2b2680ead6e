/*
 * Reports -2 on the owning AccountLoginRequest when an error with a nonzero type arrives for that
 * request's current id.
 */
package com.nd.commplatform.request;

class LoginErrorListener implements ErrorListener3
{
    LoginErrorListener(AccountLoginRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(int responseId, int errorType)
    {
        if(errorType != 0 && responseId == owner.requestId)
            owner.notifyResult(owner.response, -2, null);
    }

    final AccountLoginRequest owner;
}
