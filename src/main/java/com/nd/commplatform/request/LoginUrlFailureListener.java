/*
 * Maps an exception callback to a -2 result on the owning LoginUrlRequest, only for its current id
 * and a nonzero reason.
 */
package com.nd.commplatform.request;

class LoginUrlFailureListener implements ExceptionListener3
{
    LoginUrlFailureListener(LoginUrlRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onException(int responseId, int reason, Exception exception)
    {
        if(responseId == owner.requestId && reason != 0)
            owner.notifyResult(owner.response, -2, null);
    }

    final LoginUrlRequest owner;
}
