/*
 * Refreshes the 1x1 cleaner widget on every broadcast it receives.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 1x1清理助手P 清理广播接收：清理过或要求刷新时重读内存并显示
 */
class Widget1x1CleanerReceiver extends BroadcastReceiver {
    final CleanerWidget1x1 widget;

    Widget1x1CleanerReceiver(CleanerWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so every action this receiver is registered for
        // leads to a refresh.
        widget.refresh();
    }
}
