/*
 * Forwards each broadcast it receives, with its intent unchanged, to handleTimeChanged on the
 * CalendarWidget it was built with.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockTickReceiver extends BroadcastReceiver {

    final CalendarWidget widget;

    ClockTickReceiver(CalendarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.handleTimeChanged(intent);
    }
    
}
