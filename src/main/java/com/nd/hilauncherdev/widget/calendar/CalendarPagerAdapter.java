/*
 * Supplies week rows for the calendar's list. The row count is the widget's weekCount, and each
 * row is a WeekView bound to its position and the adapter's month. currentCalendar holds the
 * adapter's date; setDate and setMonth update it and notify observers. Each row's touches pass
 * through a gesture detector, and a tap the row resolves opens the calendar app when
 * calendarManager's month calendar lies between minDate and maxDate.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Calendar;

class CalendarPagerAdapter extends BaseAdapter implements View.OnTouchListener {

    final CalendarWidget widget;

    private final Calendar currentCalendar = Calendar.getInstance();

    private int month;

    private GestureDetector gestureDetector;
    
    public CalendarPagerAdapter(CalendarWidget widget, Context cxt) {
        this.widget = widget;
        gestureDetector = new GestureDetector(widget.getContext(), new TapGestureListener(this));
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    public void setMonth(int month) {
        // Only a real change notifies, so repeating the same month does not rebind every row.
        if (this.month != month) {
            this.month = month;
            notifyDataSetChanged();
        }
    }

    public void setDate(Calendar calendar) {
        // Copies the instant rather than keeping the caller's object, and takes the month from it
        // before notifying.
        currentCalendar.setTimeInMillis(calendar.getTimeInMillis());
        month = currentCalendar.get(Calendar.MONTH);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return widget.weekCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarWidget$WeekView weekView;
        // A recycled row already carries its listeners, so only new rows get them, while bindWeek
        // runs for both.
        if (convertView != null) {
            weekView = (CalendarWidget$WeekView) convertView;
        } else {
            // WeekView takes the widget it draws for as its first argument.
            weekView = new CalendarWidget$WeekView(this.widget, this.widget.getContext());
            weekView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            weekView.setClickable(true);
            weekView.setFocusable(true);
            weekView.setOnTouchListener(this);
            // 长按事件
            weekView.setOnLongClickListener(this.widget);
        }
        weekView.bindWeek(position, -1, month);
        return weekView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector returns true here for a single tap up, so other events reach the row's own
        // click and long-click handling.
        if (this.widget.listView.isEnabled()
                && gestureDetector.onTouchEvent(event)) {
            CalendarWidget$WeekView weekView = (CalendarWidget$WeekView) v;
            if (weekView.resolveDate(event.getX(), this.widget.calendarManager.getMonthCalendar())) {
                if (!(this.widget.calendarManager.getMonthCalendar().before(this.widget.minDate) 
                        || this.widget.calendarManager.getMonthCalendar().after(this.widget.maxDate))) {
                    this.widget.openCalendarApp();
                }
            }
            // Any consumed tap returns true, even when no date resolves or the month is out of
            // range.
            return true;
        }
        return false;
    }

}
