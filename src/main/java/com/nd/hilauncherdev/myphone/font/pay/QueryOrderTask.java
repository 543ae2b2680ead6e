/*
 * Runs on a background thread to learn whether the font was already bought.
 * PayManager.queryPurchase returns null to stop, or an array whose Boolean at index 0 decides the
 * path. On true, purchaseFont records the purchase on this thread with the order id at index 1. On
 * false, OpenPayPageTask is posted to the handler. Any exception is printed and ends the task.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.myphone.font.model.FontRecord;

class QueryOrderTask implements Runnable {
    private final FontRecord fontItem;

    private final PayManager payApi;

    private final Handler handler;

    private final Context context;

    QueryOrderTask(FontRecord fontItem, PayManager payApi, Handler handler, Context context) {
        this.fontItem = fontItem;
        this.payApi = payApi;
        this.handler = handler;
        this.context = context;
    }

    public void run() {
        try {
            String resId = new StringBuilder(String.valueOf(this.fontItem.getResId())).toString();
            Object[] result = this.payApi.queryPurchase(resId);
            // A null result ends the task silently: no pay page opens and nothing is shown.
            if (result == null) {
                return;
            }
            if (((Boolean) result[0]).booleanValue()) {
                this.payApi.purchaseFont((String) result[1], resId, this.fontItem);
            } else {
                this.handler.post(new OpenPayPageTask(this, this.context, this.fontItem));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
