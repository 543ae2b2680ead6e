/*
 * Forwards a finished download to RechargeRecordRequest.onResponse when its event id matches the
 * owner's current requestId.
 */
package com.nd.commplatform.request;

class RechargeRecordSuccessListener
    implements ResponseListener3
{

    final RechargeRecordRequest owner;

    RechargeRecordSuccessListener(RechargeRecordRequest rechargerecordrequest)
    {
        super();
        owner = rechargerecordrequest;
    }

    @Override
    public void onResponse(int eventId, int response)
    {
        if(eventId == owner.requestId)
            owner.onResponse(eventId);
    }
}
