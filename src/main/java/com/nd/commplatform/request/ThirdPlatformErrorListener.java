/*
 * Reports -2 to the owning ThirdPlatformListRequest when an error with a nonzero type arrives for
 * its current request id.
 */
package com.nd.commplatform.request;

class ThirdPlatformErrorListener implements ErrorListener3
{
    ThirdPlatformErrorListener(ThirdPlatformListRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(int responseId, int errorType)
    {
        if(errorType != 0 && responseId == owner.requestId)
            owner.notifyResult(owner.response, -2, null);
    }

    final ThirdPlatformListRequest owner;
}
