/*
 * Turns an exception callback into a -2 result on the owning AccountLoginRequest, only for its
 * current id and a nonzero reason.
 */
package com.nd.commplatform.request;

class LoginFailureListener implements ExceptionListener3
{
    LoginFailureListener(AccountLoginRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onException(int responseId, int reason, Exception exception)
    {
        if(responseId == owner.requestId && reason != 0)
            owner.notifyResult(owner.response, -2, null);
    }

    final AccountLoginRequest owner;
}
