/*
 * Hands a finished download to the owning PhoneNumCheckRequest's handleResponse only when its id
 * matches that request's current requestId.
 */
package com.nd.commplatform.request;

class PhoneNumCheckSuccessListener implements ResponseListener3 {

    PhoneNumCheckSuccessListener(PhoneNumCheckRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestId, int transferred) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }

    final PhoneNumCheckRequest owner;// bind outer
}
