/*
 * Hands a finished download to the owning PhoneAuthRequest's handleResponse only when its id
 * matches that request's current requestId.
 */
package com.nd.commplatform.request;

class PhoneAuthSuccessListener implements ResponseListener3 {

    PhoneAuthSuccessListener(PhoneAuthRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestId, int transferred) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }

    final PhoneAuthRequest owner;// bind outer
}
