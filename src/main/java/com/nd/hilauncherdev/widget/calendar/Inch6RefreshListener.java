/*
 * Redraws the enclosing CalendarWidgetInch6 title on every calendar callback, so previous, next
 * and refresh events all lead to the same updateTitle call.
 */
package com.nd.hilauncherdev.widget.calendar;

/**
 * 事件：日历刷新
 * 
 */
class Inch6RefreshListener implements CalendarRefreshListener {

    final CalendarWidgetInch6 inch6Widget;

    Inch6RefreshListener(CalendarWidgetInch6 inch6Widget) {
        this.inch6Widget = inch6Widget;
    }

    @Override
    public void onPrevious() {
        inch6Widget.updateTitle();

    }

    @Override
    public void onNext() {
        inch6Widget.updateTitle();

    }

    @Override
    public void onRefresh() {
        inch6Widget.updateTitle();

    }
    
}
