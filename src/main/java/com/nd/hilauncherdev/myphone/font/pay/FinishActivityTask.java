/*
 * Closes the pay activity of the owning BuyClickListener once it is posted to that activity's
 * handler.
 */
package com.nd.hilauncherdev.myphone.font.pay;

class FinishActivityTask implements Runnable {
   
    final BuyClickListener owner;

    FinishActivityTask(BuyClickListener listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.finish();
    }
}
