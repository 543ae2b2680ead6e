/*
 * Passes a response callback to handleResponse only when its id equals the request's current
 * requestId; the status value is not consulted.
 */
package com.nd.commplatform.request;

class AccountSettingsSuccessListener implements ResponseListener3
{
	AccountSettingsSuccessListener(AccountSettingsRequest accountSettingsRequest)
    {
        super();
        request = accountSettingsRequest;
    }

    @Override
    public void onResponse(int requestId, int status)
    {
        if(requestId == request.requestId)
            request.handleResponse(requestId);
    }

    final AccountSettingsRequest request;
}
