/*
 * Reports an exception event for the owning RechargeRecordRequest as -2, attaching a PagedResult
 * with only the requested page number and size.
 */
package com.nd.commplatform.request;

class RechargeRecordExceptionListener
    implements ExceptionListener3
{

    final RechargeRecordRequest owner;

    RechargeRecordExceptionListener(RechargeRecordRequest rechargerecordrequest)
    {
        super();
        owner = rechargerecordrequest;
    }

    @Override
    public void onException(int eventId, int response, Exception exception)
    {
        // Only the owner's latest send with a nonzero response code is reported.
        if(eventId == owner.requestId && response != 0)
        {
            owner.notifyResult(owner.response, -2, owner.buildPagination());
            return;
        } else
        {
            return;
        }
    }
}
