/*
 * Callbacks for previous-month, next-month and refresh events; implementers here redraw their
 * header text.
 */
package com.nd.hilauncherdev.widget.calendar;

public interface CalendarRefreshListener {

    public void onPrevious();

    public void onNext();

    public void onRefresh();
}
