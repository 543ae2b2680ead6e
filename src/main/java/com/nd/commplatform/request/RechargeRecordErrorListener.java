/*
 * Reports a transport error for the owning RechargeRecordRequest as -2, attaching a PagedResult
 * that carries only the requested page number and size.
 */
package com.nd.commplatform.request;

class RechargeRecordErrorListener
    implements ErrorListener3
{

    final RechargeRecordRequest owner;

    RechargeRecordErrorListener(RechargeRecordRequest rechargerecordrequest)
    {
        super();
        owner = rechargerecordrequest;
    }

    @Override
    public void onError(int eventId, int errorCode)
    {
        // Zero error codes and events for other request ids are ignored.
        if(errorCode != 0 && eventId == owner.requestId)
        {
            owner.notifyResult(owner.response, -2, owner.buildPagination());
            return;
        } else
        {
            return;
        }
    }
}
