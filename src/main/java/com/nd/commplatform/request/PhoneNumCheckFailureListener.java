/*
 * Turns a nonzero error code for the owning PhoneNumCheckRequest's current request id into a -2
 * result; other ids are ignored.
 */
package com.nd.commplatform.request;

class PhoneNumCheckFailureListener implements ErrorListener3 {

    PhoneNumCheckFailureListener(PhoneNumCheckRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int requestId, int errorCode) {
        if ((errorCode != 0) && (requestId == owner.requestId)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final PhoneNumCheckRequest owner;// bind outer
}
