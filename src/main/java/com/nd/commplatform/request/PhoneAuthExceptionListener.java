/*
 * Reports a download exception to the owning PhoneAuthRequest as -2, but only for its current
 * request id and a nonzero step number.
 */
package com.nd.commplatform.request;

class PhoneAuthExceptionListener implements ExceptionListener3 {

    PhoneAuthExceptionListener(PhoneAuthRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onException(int requestId, int stepNum, Exception exception) {
        if ((requestId == owner.requestId) && (stepNum != 0)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final PhoneAuthRequest owner;// bind outer
}
