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
class Inch7TodayClickListener implements View.OnClickListener {

    final CalendarWidgetInch7_8 inch7Widget;

    Inch7TodayClickListener(CalendarWidgetInch7_8 inch7Widget) {
        this.inch7Widget = inch7Widget;
    }

    @Override
    public void onClick(View v) {
        inch7Widget.calendarWidget.openCalendarApp();
    }
    
}
