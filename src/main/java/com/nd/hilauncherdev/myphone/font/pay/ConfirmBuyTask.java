/*
 * Runs on the activity's handler after BuyClickListener has requested an order. A non-null
 * orderInfo shows a tip dialog whose click starts payment verification. A null one, from a failed
 * fetch or parse, shows an error toast instead.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class ConfirmBuyTask implements Runnable {
  
    final BuyClickListener owner;

    ConfirmBuyTask(BuyClickListener listener) {
        this.owner = listener;
    }

    public void run() {
        if (this.owner.activity.orderInfo != null) {
            ViewFactory.createSimpleDialog(this.owner.activity.context, this.owner.activity.context.getString(R.string.common_tip), this.owner.activity.context.getString(R.string.font_maozhua_buytip), new ConfirmBuyDialogListener(this)).show();
            return;
        }
        FontUtils.showToast(this.owner.activity.loadString(R.string.font_maozhua_buy_error_3));
    }
}
