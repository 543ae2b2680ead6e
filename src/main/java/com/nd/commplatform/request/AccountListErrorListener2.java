/*
 * Reports -2 to the owning account-list request when a transport error with a nonzero type arrives
 * for its current request id.
 */
package com.nd.commplatform.request;

class AccountListErrorListener2 implements ErrorListener3
{
    AccountListErrorListener2(AccountListRequest2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(int responseId, int errorType)
    {
        if(errorType != 0 && responseId == owner.requestId)
            owner.notifyResult(owner.response, -2, null);
    }

    final AccountListRequest2 owner;
}
