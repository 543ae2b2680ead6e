/*
 * Runnable that PayHelper.startPay hands to PayManager.loginAndRun for a user who is already
 * logged in. It starts the background order query for the captured font.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;

import com.nd.hilauncherdev.myphone.font.model.FontRecord;

class InitPayTask implements Runnable {
    private final Context context;

    private final FontRecord fontItem;

    InitPayTask(Context context, FontRecord fontItem) {
        this.context = context;
        this.fontItem = fontItem;
    }

    public void run() {
        PayHelper.queryOrderAsync(this.context, this.fontItem);
    }
}
