/*
 * Turns a nonzero error code for the owning PhoneAuthRequest's current request id into a -2
 * result; other ids are ignored.
 */
package com.nd.commplatform.request;

class PhoneAuthFailureListener implements ErrorListener3 {

    PhoneAuthFailureListener(PhoneAuthRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int requestId, int errorCode) {
        if ((errorCode != 0) && (requestId == owner.requestId)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final PhoneAuthRequest owner;// bind outer
}
