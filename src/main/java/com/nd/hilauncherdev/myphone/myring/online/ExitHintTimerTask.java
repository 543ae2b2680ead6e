/*
 * Ends the back-press exit window by clearing pendingRefresh and setting active. It runs on the
 * timer's thread.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import java.util.TimerTask;

class ExitHintTimerTask extends TimerTask {
    final OnlineSearchRingActivity activity;

    ExitHintTimerTask(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingRefresh = false;
        activity.active = true;
    }
}
