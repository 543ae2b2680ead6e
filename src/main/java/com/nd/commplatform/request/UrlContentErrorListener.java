/*
 * Turns a transport error for the owning UrlContentRequest into result -2 through the owner's
 * notifyResult.
 */
package com.nd.commplatform.request;

class UrlContentErrorListener
    implements ErrorListener3
{

    final UrlContentRequest owner;

    UrlContentErrorListener(UrlContentRequest readtextrequest)
    {
        super();
        owner = readtextrequest;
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
