/*
 * Handles the payment-check button. It asks the server through notifyOrderPaid whether the
 * activity's current order is paid and posts PayCheckResultTask with the answer.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.view.View;

class PayCheckClickListener implements View.OnClickListener {
   
    final FontCatPawPayActivity activity;

    PayCheckClickListener(FontCatPawPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // A null orderInfo makes getOrderId() throw. The exception is only printed and no result
        // task is posted.
        try {
            boolean success = FontCatPawPayApi.notifyOrderPaid(this.activity.context, this.activity.orderInfo.getOrderId(), this.activity.fontItem);
            this.activity.handler.post(new PayCheckResultTask(this, success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
