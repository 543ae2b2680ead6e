/*
 * Reports -2 to the user-info request when an error callback with its id has a nonzero status.
 */
package com.nd.commplatform.request;

class UserInfoRequestProgressListener implements ErrorListener3
{
	UserInfoRequestProgressListener(UserInfoRequest userInfoRequest)
    {
        super();
        request = userInfoRequest;
    }

    @Override
    public void onError(int requestId, int status)
    {
        if(status != 0 && requestId == request.requestId)
            request.notifyResult(request.response, -2, null);
    }

    final UserInfoRequest request;
}
