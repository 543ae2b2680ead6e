/*
 * Forwards a finished download to VersionDataRequest.onResponse when its event id matches the
 * owner's current requestId.
 */
package com.nd.commplatform.request;

class VersionDataSuccessListener
    implements ResponseListener3
{

    final VersionDataRequest owner;

    VersionDataSuccessListener(VersionDataRequest versionDataRequest)
    {
        super();
        owner = versionDataRequest;
    }

    @Override
    public void onResponse(int eventId, int response)
    {
        if(eventId == owner.requestId)
            owner.onResponse(eventId);
    }
}
