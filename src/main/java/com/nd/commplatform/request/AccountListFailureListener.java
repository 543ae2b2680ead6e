/*
 * Turns an exception callback into a -2 result on the owning account-list request, but only for
 * its current id and a nonzero reason; the exception itself is ignored.
 */
package com.nd.commplatform.request;

class AccountListFailureListener implements ExceptionListener3
{
    AccountListFailureListener(AccountListRequest2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onException(int responseId, int reason, Exception exception)
    {
        if(responseId == owner.requestId && reason != 0)
            owner.notifyResult(owner.response, -2, null);
    }

    final AccountListRequest2 owner;
}
