/*
 * When a message arrives and the view is not scrolling, or is paused, runs one queued click
 * listener. While the view scrolls, ScrollHandler runs queued clicks at the end of each cycle
 * instead.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler {

    final MarqueeView view;

    MarqueeHandler(MarqueeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {

        if (!view.hasScroller() || view.paused) {
            OnHotWordClickListener listener = (OnHotWordClickListener) view.getClickQueue().poll();
            if (listener != null)
                listener.onClick(view.self);
        }
    }
}
