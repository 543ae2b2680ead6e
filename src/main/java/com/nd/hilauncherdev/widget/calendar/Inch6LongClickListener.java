/*
 * Forwards a long click from the inner calendar to the enclosing CalendarWidgetInch6 and returns
 * whatever its performLongClick reports.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.view.View;

/**
 * 事件：长按日历
 * 
 */
class Inch6LongClickListener implements View.OnLongClickListener {

    final CalendarWidgetInch6 inch6Widget;

    Inch6LongClickListener(CalendarWidgetInch6 inch6Widget) {
        this.inch6Widget = inch6Widget;
    }

    @Override
    public boolean onLongClick(View v) {
        return inch6Widget.performLongClick();
    }
    
}
