/*
 * Reports an exception event for the owning AccountDataRequest as result -2, passing the owner's
 * last parsed response.
 */
package com.nd.commplatform.request;

class AccountDataExceptionListener
    implements ExceptionListener3
{

    final AccountDataRequest owner;

    AccountDataExceptionListener(AccountDataRequest changeaccountrequest)
    {
        super();
        owner = changeaccountrequest;
    }

    @Override
    public void onException(int eventId, int response, Exception exception)
    {
        // Only the owner's latest send with a nonzero response code counts; every other event
        // falls through silently.
        if(eventId == owner.requestId && response != 0)
        {
            owner.notifyResult(owner.response, -2, null);
            return;
        } else
        {
            return;
        }
    }
}
