/*
 * Maps an exception callback for the owning login request to a -2 result, only for its current id
 * and a nonzero reason; the exception object is dropped.
 */
package com.nd.commplatform.request;

class AccountLoginFailureListener implements ExceptionListener3
{
    AccountLoginFailureListener(AccountLoginRequest2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onException(int responseId, int reason, Exception exception)
    {
        if(responseId == owner.requestId && reason != 0)
            owner.notifyResult(owner.response, -2, null);
    }

    final AccountLoginRequest2 owner;
}
