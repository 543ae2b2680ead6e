/*
 * Reports a download exception to the owning RegisterRequest as -2, but only for its current
 * request id and a nonzero step number.
 */
package com.nd.commplatform.request;

class RegisterExceptionListener implements ExceptionListener3 {

    RegisterExceptionListener(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onException(int requestId, int stepNum, Exception exception) {
        if ((requestId == owner.requestId) && (stepNum != 0)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final RegisterRequest owner;// bind outer
}
