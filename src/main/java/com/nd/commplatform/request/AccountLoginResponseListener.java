/*
 * Calls AccountLoginRequest2.handleResponse for a finished download only when its id equals the
 * owner's current requestId; the reason value is not used.
 */
package com.nd.commplatform.request;

class AccountLoginResponseListener implements ResponseListener3
{
    AccountLoginResponseListener(AccountLoginRequest2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseId, int reason)
    {
        if(responseId == owner.requestId)
            owner.handleResponse(responseId);
    }

    final AccountLoginRequest2 owner;
}
