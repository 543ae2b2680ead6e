/*
 * Reports an exception event for the owning VersionDataRequest as result -2, passing the owner's
 * response field.
 */
package com.nd.commplatform.request;

class VersionDataExceptionListener
    implements ExceptionListener3
{

    final VersionDataRequest owner;

    VersionDataExceptionListener(VersionDataRequest versionDataRequest)
    {
        super();
        owner = versionDataRequest;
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
