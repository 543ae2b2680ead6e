/*
 * Turns a transport error for the owning AccountDataRequest into result -2 through the owner's
 * notifyResult.
 */
package com.nd.commplatform.request;

class AccountDataErrorListener
    implements ErrorListener3
{

    final AccountDataRequest owner;

    AccountDataErrorListener(AccountDataRequest changeaccountrequest)
    {
        super();
        owner = changeaccountrequest;
    }

    @Override
    public void onError(int eventId, int errorCode)
    {
        // Zero error codes and events for other request ids are ignored.
        if(errorCode != 0 && eventId == owner.requestId)
        {
            owner.notifyResult(owner.response, -2, null);
            return;
        } else
        {
            return;
        }
    }
}
