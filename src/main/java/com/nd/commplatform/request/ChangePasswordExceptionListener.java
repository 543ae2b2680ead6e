/*
 * Reports a download exception to the owning ChangePasswordRequest as result -2, but only for that
 * request's current id and a nonzero step number.
 */
package com.nd.commplatform.request;

class ChangePasswordExceptionListener implements ExceptionListener3 {

    ChangePasswordExceptionListener(ChangePasswordRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onException(int requestId, int stepNum, Exception exception) {
        if ((requestId == owner.requestId) && (stepNum != 0)) {
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final ChangePasswordRequest owner;// bind outer
}
