/*
 * Broadcast receiver that calls refresh on the 2x1 widget for every intent it receives, whatever
 * its action or extras.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 2x1清理助手P 广播接收
 */
class Widget2x1Receiver extends BroadcastReceiver {

    final CleanerWidget2x1 widget;

    Widget2x1Receiver(CleanerWidget2x1 widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.refresh();
    }
}
