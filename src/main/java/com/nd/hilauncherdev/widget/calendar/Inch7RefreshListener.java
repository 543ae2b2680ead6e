/*
 * Redraws the CalendarWidgetInch7_8 labels on every calendar callback, so previous, next and
 * refresh events all lead to the same updateDates call.
 */
package com.nd.hilauncherdev.widget.calendar;

/**
 * refresh listener
 * 
 */
class Inch7RefreshListener implements CalendarRefreshListener {

    final CalendarWidgetInch7_8 inch7Widget;

    Inch7RefreshListener(CalendarWidgetInch7_8 inch7Widget) {
        this.inch7Widget = inch7Widget;
    }

    @Override
    public void onPrevious() {
        inch7Widget.updateDates();

    }

    @Override
    public void onNext() {
        inch7Widget.updateDates();

    }

    @Override
    public void onRefresh() {
        inch7Widget.updateDates();

    }
    
}
