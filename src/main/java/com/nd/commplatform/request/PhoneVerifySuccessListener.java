/*
 * Forwards a finished download to PhoneVerifyRequest.onResponse when its event id matches the
 * owner's current requestId.
 */
package com.nd.commplatform.request;

class PhoneVerifySuccessListener
    implements ResponseListener3
{

    final PhoneVerifyRequest owner;

    PhoneVerifySuccessListener(PhoneVerifyRequest phoneVerifyRequest)
    {
        super();
        owner = phoneVerifyRequest;
    }

    @Override
    public void onResponse(int eventId, int response)
    {
        if(eventId == owner.requestId)
            owner.onResponse(eventId);
    }
}
