/*
 * Resets and redraws the ring adapter for any message. The player callback's onStop sends it, so
 * this work runs on the looper of the thread that built the controller.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final RingPlayController controller;

    RefreshHandler(RingPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        controller.adapter.reset();
        controller.adapter.notifyDataSetChanged();
    }
}
