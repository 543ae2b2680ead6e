/*
 * When a download finishes for the owning ChangePasswordRequest's current request id, hands that
 * id to handleResponse; other ids are ignored.
 */
package com.nd.commplatform.request;

class ChangePasswordSuccessListener implements ResponseListener3 {

    ChangePasswordSuccessListener(ChangePasswordRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int requestId, int transferred) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }

    final ChangePasswordRequest owner;// bind outer
}
