/*
 * Opens the calendar app through the layout's inner CalendarWidget whenever the today button is
 * clicked, whichever month is shown.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.view.View;

/**
 * 事件：点击
 * 
 */
class Inch9TodayClickListener implements View.OnClickListener {

    final CalendarWidgetInch9_10 inch9Widget;

    Inch9TodayClickListener(CalendarWidgetInch9_10 inch9Widget) {
        this.inch9Widget = inch9Widget;
    }

    @Override
    public void onClick(View v) {
        inch9Widget.calendarWidget.openCalendarApp();
    }
    
}
