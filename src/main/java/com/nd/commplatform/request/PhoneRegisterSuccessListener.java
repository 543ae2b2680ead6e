/*
 * Forwards a finished download to PhoneRegisterRequest.onResponse when its event id matches the
 * owner's current requestId.
 */
package com.nd.commplatform.request;

class PhoneRegisterSuccessListener
    implements ResponseListener3
{

    final PhoneRegisterRequest owner;

    PhoneRegisterSuccessListener(PhoneRegisterRequest phoneRegisterRequest)
    {
        super();
        owner = phoneRegisterRequest;
    }

    @Override
    public void onResponse(int eventId, int response)
    {
        if(eventId == owner.requestId)
            owner.onResponse(eventId);
    }
}
