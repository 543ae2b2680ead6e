/*
 * Click handler for the pay screen's buy button. If verifyPayment() is true it posts
 * FinishActivityTask to close the activity. Otherwise it requests a type-100 order for the font's
 * resource id, stores it in the activity's orderInfo and posts ConfirmBuyTask.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
   
    final FontCatPawPayActivity activity;

    BuyClickListener(FontCatPawPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.verifyPayment()) {
            this.activity.handler.post(new FinishActivityTask(this));
            return;
        }
        this.activity.orderInfo = FontCatPawPayApi.requestOrder(this.activity.context, new StringBuilder(String.valueOf(this.activity.fontItem.getResId())).toString(), false, 100);
        this.activity.handler.post(new ConfirmBuyTask(this));
    }
}
