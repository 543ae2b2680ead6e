/*
 * Reschedules the helper's refresh task on the thread whose Looper it was created on: message 0
 * waits five minutes, message 1 waits the helper's refreshInterval, and other codes are ignored.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.os.Handler;
import android.os.Message;

public class HotwordHandler extends Handler {

    final HotwordMarqueeHelper owner;

    public HotwordHandler(HotwordMarqueeHelper mMarqueeViewHelper) {
        super();
        this.owner = mMarqueeViewHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            postDelayed(owner.refreshTask, 5 * 60 * 1000); //  5 min
        } else if (msg.what == 1) {
            postDelayed(owner.refreshTask, owner.refreshInterval);
        }
    }

}
