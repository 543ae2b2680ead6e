/*
 * Forwards a finished download to ThirdPlatformListRequest.handleResponse when its id matches the
 * owner's current requestId; the reason value is ignored.
 */
package com.nd.commplatform.request;

class ThirdPlatformResponseListener implements ResponseListener3
{
    ThirdPlatformResponseListener(ThirdPlatformListRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseId, int reason)
    {
        if(responseId == owner.requestId)
            owner.handleResponse(responseId);
    }

    final ThirdPlatformListRequest owner;
}
