/*
 * Routes a finished download to AccountListRequest2.handleResponse only when its id matches the
 * owner's current request; the reason value is ignored.
 */
package com.nd.commplatform.request;

class AccountListResponseListener implements ResponseListener3
{
    AccountListResponseListener(AccountListRequest2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseId, int reason)
    {
        if(responseId == owner.requestId)
            owner.handleResponse(responseId);
    }

    final AccountListRequest2 owner;
}
