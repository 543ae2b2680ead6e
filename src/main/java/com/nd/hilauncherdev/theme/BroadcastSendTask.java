/*
 * TimerTask that sends the stored Intent as a broadcast through the stored Context when its Timer
 * fires; ThemeManager schedules it to resend a broadcast later.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

class BroadcastSendTask extends TimerTask {

    private final Context context;
    private final Intent intent;

    BroadcastSendTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.sendBroadcast(intent);
    }

}
