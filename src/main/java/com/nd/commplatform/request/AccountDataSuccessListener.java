/*
 * Forwards a finished download to AccountDataRequest.onResponse when its event id matches the
 * owner's current requestId.
 */
package com.nd.commplatform.request;

class AccountDataSuccessListener
    implements ResponseListener3
{

    final AccountDataRequest owner;

    AccountDataSuccessListener(AccountDataRequest changeaccountrequest)
    {
        super();
        owner = changeaccountrequest;
    }

    @Override
    public void onResponse(int eventId, int response)
    {
        if(eventId == owner.requestId)
            owner.onResponse(eventId);
    }
}
