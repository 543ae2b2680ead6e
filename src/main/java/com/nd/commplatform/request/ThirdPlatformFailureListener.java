/*
 * Turns an exception callback into a -2 result on the owning ThirdPlatformListRequest, only for
 * its current id and a nonzero reason; the exception itself is ignored.
 */
package com.nd.commplatform.request;

class ThirdPlatformFailureListener implements ExceptionListener3
{
    ThirdPlatformFailureListener(ThirdPlatformListRequest owner)
    {
        this.owner = owner;
    }

    @Override
    public void onException(int responseId, int reason, Exception exception)
    {
        if(responseId == owner.requestId && reason != 0)
            owner.notifyResult(owner.response, -2, null);
    }

    final ThirdPlatformListRequest owner;
}
