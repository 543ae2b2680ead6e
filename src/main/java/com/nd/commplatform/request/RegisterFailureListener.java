/*
 * Turns a nonzero error code for the owning RegisterRequest's current request id into a -2 result;
 * other ids are ignored.
 */
package com.nd.commplatform.request;

class RegisterFailureListener implements ErrorListener3 {

    RegisterFailureListener(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int requestId, int errorCode) {
        if ((errorCode != 0) && (requestId == owner.requestId)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final RegisterRequest owner;// bind outer
}
