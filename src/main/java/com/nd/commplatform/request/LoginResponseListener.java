/*
 * Forwards a finished download to AccountLoginRequest.handleResponse when its id equals the
 * owner's current requestId; the reason value is ignored.
 */
package com.nd.commplatform.request;

class LoginResponseListener implements ResponseListener3
{
    LoginResponseListener(AccountLoginRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseId, int reason)
    {
        if(responseId == owner.requestId)
            owner.handleResponse(responseId);
    }

    final AccountLoginRequest owner;
}
