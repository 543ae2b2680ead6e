package com.nd.commplatform.request;

/**
 * Reports -2 for a transport exception with a nonzero status on the matching request id; other ids
 * are ignored.
 */
class AccountSettingsErrorListener implements ExceptionListener3
{
    AccountSettingsErrorListener(AccountSettingsRequest accountSettingsRequest)
    {
        super();
        request = accountSettingsRequest;
    }

    @Override
    public void onException(int requestId, int status, Exception exception)
    {
        if(requestId == request.requestId && status != 0)
            request.notifyResult(request.response, -2, null);
    }

    final AccountSettingsRequest request;
}
