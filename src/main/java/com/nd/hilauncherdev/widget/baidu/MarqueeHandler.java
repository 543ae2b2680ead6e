/*
 * Handler on MarqueeView that polls and runs one queued PendingAction on each message, but only
 * while no scroller exists or the marquee is paused. Otherwise the message has no effect and the
 * action stays queued, to be run by MarqueeScroller after a scroll pass.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler {
    final MarqueeView marquee;

    MarqueeHandler(MarqueeView _view) {
        marquee = _view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!marquee.hasScroller() || marquee.paused ) {
            PendingAction pendingAction = (PendingAction) marquee.getPendingActions().poll();
            if (pendingAction != null) {
                pendingAction.execute(marquee.self);
            }
        }
    }
}
