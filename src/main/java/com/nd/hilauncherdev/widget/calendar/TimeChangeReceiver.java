/*
 * Forwards each broadcast it receives, with its intent unchanged, to handleDateChanged on the
 * CalendarWidget it was built with.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeChangeReceiver extends BroadcastReceiver {

    final CalendarWidget widget;

    TimeChangeReceiver(CalendarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.handleDateChanged(intent);
    }
    
}
