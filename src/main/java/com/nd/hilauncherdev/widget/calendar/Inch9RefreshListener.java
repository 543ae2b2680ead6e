/*
 * Redraws the CalendarWidgetInch9_10 labels on every calendar callback, so previous, next and
 * refresh events all lead to the same updateDates call.
 */
package com.nd.hilauncherdev.widget.calendar;

/**
 * 事件：日历刷新
 * 
 */
class Inch9RefreshListener implements CalendarRefreshListener {

    final CalendarWidgetInch9_10 inch9Widget;

    Inch9RefreshListener(CalendarWidgetInch9_10 inch9Widget) {
        this.inch9Widget = inch9Widget;
    }

    @Override
    public void onPrevious() {
        inch9Widget.updateDates();

    }

    @Override
    public void onNext() {
        inch9Widget.updateDates();

    }

    @Override
    public void onRefresh() {
        inch9Widget.updateDates();

    }
    
}
