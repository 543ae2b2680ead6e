/*
 * Forwards a finished download to UrlContentRequest.onResponse when its event id matches the
 * owner's current requestId.
 */
package com.nd.commplatform.request;

class UrlContentSuccessListener
    implements ResponseListener3
{

    final UrlContentRequest owner;

    UrlContentSuccessListener(UrlContentRequest readtextrequest)
    {
        super();
        owner = readtextrequest;
    }

    @Override
    public void onResponse(int eventId, int response)
    {
        if(eventId == owner.requestId)
            owner.onResponse(eventId);
    }
}
