/*
 * Reports the adapter's current date to the widget's host each time the observed data changes;
 * with no host set, nothing happens.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.database.DataSetObserver;

import java.util.Calendar;

class DataChangeObserver extends DataSetObserver {

    final CalendarWidget widget;

    DataChangeObserver(CalendarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onChanged() {
        if (widget.widgetHost != null) {
            Calendar calendar = widget.adapter.getCurrentCalendar();
            // The month is Calendar's 0-based value, passed through without shifting.
            widget.widgetHost.onDateSelected(widget, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar
                            .get(Calendar.DAY_OF_MONTH));
        }
    }

}
