/*
 * Forwards a long click from the inner calendar to the enclosing CalendarWidgetInch7_8 and returns
 * whatever its performLongClick reports.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.view.View;

/**
 * 事件：长按日历
 * 
 */
class Inch7LongClickListener implements View.OnLongClickListener {

    final CalendarWidgetInch7_8 inch7Widget;

    Inch7LongClickListener(CalendarWidgetInch7_8 inch7Widget) {
        this.inch7Widget = inch7Widget;
    }

    @Override
    public boolean onLongClick(View v) {
        return inch7Widget.performLongClick();
    }
    
}
