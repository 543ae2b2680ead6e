/*
 * Reports -2 to the owning account-settings request when an error callback arrives for its own id
 * with a nonzero status.
 */
package com.nd.commplatform.request;

class AccountSettingsProgressListener implements ErrorListener3
{
	AccountSettingsProgressListener(AccountSettingsRequest accountSettingsRequest)
    {
        super();
        request = accountSettingsRequest;
    }

    @Override
    public void onError(int requestId, int status)
    {
        if(status != 0 && requestId == request.requestId)
            request.notifyResult(request.response, -2, null);
    }

    final AccountSettingsRequest request;
}
