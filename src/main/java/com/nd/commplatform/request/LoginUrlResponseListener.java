/*
 * Forwards a finished download to LoginUrlRequest.handleResponse when its id equals the owner's
 * current requestId; the reason value is ignored.
 */
package com.nd.commplatform.request;

class LoginUrlResponseListener implements ResponseListener3
{
    LoginUrlResponseListener(LoginUrlRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseId, int reason)
    {
        if(responseId == owner.requestId)
            owner.handleResponse(responseId);
    }

    final LoginUrlRequest owner;
}
