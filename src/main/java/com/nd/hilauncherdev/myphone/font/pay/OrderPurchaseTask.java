/*
 * Posted by RechargeBuyClickListener to the activity's handler. A non-null orderInfo is submitted
 * through PayHelper.sendOrder, while a null one shows an error toast.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class OrderPurchaseTask implements Runnable {
    final RechargeBuyClickListener owner;

    OrderPurchaseTask(RechargeBuyClickListener listener) {
        this.owner = listener;
    }

    public void run() {
        if (owner.activity.orderInfo != null) {
            PayHelper.sendOrder(owner.activity.context, owner.activity.orderInfo);
            return;
        }
        FontUtils.showToast(owner.activity.loadString(R.string.font_maozhua_buy_error_2));
    }
}
