/*
 * Turns a nonzero error code for the owning ChangePasswordRequest's current request id into a -2
 * result; other ids and error code 0 are ignored.
 */
package com.nd.commplatform.request;

class ChangePasswordFailureListener implements ErrorListener3 {

    ChangePasswordFailureListener(ChangePasswordRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int requestId, int errorCode) {
        if ((errorCode != 0) && (requestId == owner.requestId)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final ChangePasswordRequest owner;// bind outer
}
