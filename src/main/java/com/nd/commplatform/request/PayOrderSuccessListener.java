/*
 * Passes a finished download to the owning PayOrderRequest's handleResponse, but only when its id
 * matches that request's current requestId.
 */
package com.nd.commplatform.request;

class PayOrderSuccessListener implements ResponseListener3 {

    PayOrderSuccessListener(PayOrderRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestId, int transferred) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }

    final PayOrderRequest owner;// bind outer
}
