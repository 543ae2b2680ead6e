/*
 * Passes a finished download to the owner's handleResponse only when its id matches the owner's
 * latest requestId; responseCode is not checked.
 */
package com.nd.commplatform.request;

class Bind91RequestSuccessListener implements ResponseListener3
{

    Bind91RequestSuccessListener(Bind91AccountRequest bind91AccountRequest)
    {
        owner = bind91AccountRequest;
    }

    @Override
    public void onResponse(int requestId, int responseCode)
    {
        if (requestId != owner.requestId)
        {
            return;
        } else
        {
            owner.handleResponse(requestId);
            return;
        }
    }

    final Bind91AccountRequest owner;
}
