/*
 * Turns DataLoadTask's result messages into delayed posts of the helper's refreshTask. what 0
 * waits 600000 ms (ten minutes), what 1 waits refreshInterval, and other values do nothing. It
 * uses the no-argument Handler constructor, so it runs on the looper of the thread that created
 * it.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

/**
 * Schedules the next refresh of the hot words.
 */
public class MarqueeHandler2 extends Handler {
    final MarqueeHelper marqueeHelper;

    public MarqueeHandler2(MarqueeHelper marqueeHelper) {
        this.marqueeHelper = marqueeHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.postDelayed(marqueeHelper.refreshTask, 600000L);
        } else if (msg.what == 1) {
            this.postDelayed(marqueeHelper.refreshTask, marqueeHelper.refreshInterval);
        }
    }
}
