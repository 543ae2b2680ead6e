/*
 * Hands a finished download to the owning PayTypeQueryRequest's handleResponse when its id matches
 * that request's current requestId; other ids are ignored.
 */
package com.nd.commplatform.request;

class PayTypeQuerySuccessListener implements ResponseListener3 {

    PayTypeQuerySuccessListener(PayTypeQueryRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestId, int transferred) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }

    final PayTypeQueryRequest owner;// bind outer
}
