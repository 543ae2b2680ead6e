/*
 * Turns an exception callback for this user-info request into a -2 result when the id matches and
 * the status is nonzero.
 */
package com.nd.commplatform.request;

class UserInfoRequestErrorListener implements ExceptionListener3
{
	UserInfoRequestErrorListener(UserInfoRequest userInfoRequest)
    {
        super();
        request = userInfoRequest;
    }

    @Override
    public void onException(int requestId, int status, Exception exception)
    {
        if(requestId == request.requestId && status != 0)
            request.notifyResult(request.response, -2, null);
    }

    final UserInfoRequest request;
}
