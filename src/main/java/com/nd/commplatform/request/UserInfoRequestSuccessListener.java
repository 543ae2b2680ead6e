/*
 * Forwards a response callback to handleResponse only when its id equals the user-info request's
 * requestId.
 */
package com.nd.commplatform.request;

class UserInfoRequestSuccessListener implements ResponseListener3
{
	UserInfoRequestSuccessListener(UserInfoRequest userInfoRequest)
    {
        super();
        request = userInfoRequest;
    }

    @Override
    public void onResponse(int requestId, int status)
    {
        if(requestId == request.requestId)
            request.handleResponse(requestId);
    }

    final UserInfoRequest request;
}
