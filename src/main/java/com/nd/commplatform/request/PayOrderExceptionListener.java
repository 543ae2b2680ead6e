/*
 * For the owning PayOrderRequest's current id and a nonzero step, stores -2 as the order's outcome
 * through saveOrderResult, then reports -2 to the callback.
 */
package com.nd.commplatform.request;

class PayOrderExceptionListener implements ExceptionListener3 {

    PayOrderExceptionListener(PayOrderRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onException(int requestId, int stepNum, Exception exception) {
        if ((requestId == owner.requestId) && (stepNum != 0)) {
            owner.saveOrderResult(-2);
            owner.notifyResult(owner.response, -2, null);
        }
    }

    final PayOrderRequest owner;// bind outer
}
