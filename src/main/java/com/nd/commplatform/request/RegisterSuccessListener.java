/*
 * Hands a finished download to the owning RegisterRequest's handleResponse only when its id
 * matches that request's current requestId.
 */
package com.nd.commplatform.request;

class RegisterSuccessListener implements ResponseListener3 {

    RegisterSuccessListener(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestId, int transferred) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }

    final RegisterRequest owner;// bind outer
}
