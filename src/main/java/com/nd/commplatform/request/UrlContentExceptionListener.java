/*
 * Reports an exception event for the owning UrlContentRequest as result -2, passing the owner's
 * response field.
 */
package com.nd.commplatform.request;

class UrlContentExceptionListener
    implements ExceptionListener3
{

    final UrlContentRequest owner;

    UrlContentExceptionListener(UrlContentRequest readtextrequest)
    {
        super();
        owner = readtextrequest;
    }

    @Override
    public void onException(int eventId, int response, Exception exception)
    {
        // Only the owner's latest send with a nonzero response code counts.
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
