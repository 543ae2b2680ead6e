/*
 * Shows the payment-check result on the activity's handler. A paid order closes the activity, and
 * anything else leaves it open with an error toast.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class PayCheckResultTask implements Runnable {
   
    private final boolean success;

    final PayCheckClickListener owner;


    PayCheckResultTask(PayCheckClickListener listener, boolean success) {
        this.owner = listener;
        this.success = success;
    }

    public void run() {
        if (this.success) {
            this.owner.activity.finish();
            return;
        }
        FontUtils.showToast(this.owner.activity.loadString(R.string.font_maozhua_buy_error));
    }
}
