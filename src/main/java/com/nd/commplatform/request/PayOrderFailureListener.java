/*
 * On a nonzero error code for the owning PayOrderRequest's current id, stores -2 as the order
 * outcome and then reports -2 to the callback.
 */
package com.nd.commplatform.request;

class PayOrderFailureListener implements ErrorListener3 {

    PayOrderFailureListener(PayOrderRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int requestId, int errorCode) {
        if ((errorCode != 0) && (requestId == owner.requestId)) {
            owner.saveOrderResult(-2);
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final PayOrderRequest owner;// bind outer
}
