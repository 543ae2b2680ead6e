/*
 * Broadcast receiver that, for any intent, only requests a new layout and redraw of the 2x1
 * widget, without refreshing its data.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Widget2x1RedrawReceiver extends BroadcastReceiver {

    final CleanerWidget2x1 widget;

    Widget2x1RedrawReceiver(CleanerWidget2x1 widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.requestLayout();
        widget.invalidate();
    }
}
