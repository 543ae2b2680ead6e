/*
 * Forwards a long click from the inner calendar to the enclosing CalendarWidgetInch9_10 and
 * returns whatever its performLongClick reports.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.view.View;

/**
 * 事件：长按日历
 * 
 */
class Inch9LongClickListener implements View.OnLongClickListener {

    final CalendarWidgetInch9_10 inch9Widget;

    Inch9LongClickListener(CalendarWidgetInch9_10 inch9Widget) {
        this.inch9Widget = inch9Widget;
    }

    @Override
    public boolean onLongClick(View v) {
        return inch9Widget.performLongClick();
    }
    
}
