package com.nd.hilauncherdev.widget.calendar;

/**
 * date change
 * 
 */
public interface OnDateSelectedListener {

    /**
     * 
     * @param view calendar view
     * @param year date of year
     * @param month date of month
     * @param day date of day
     */
    public void onDateSelected(CalendarWidget view, int year, int month, int day);
}
