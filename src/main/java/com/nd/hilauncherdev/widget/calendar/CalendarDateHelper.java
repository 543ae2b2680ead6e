/*
 * Keeps one shared month calendar that calendar widgets page through, plus year and 0-based month
 * fields that mirror it. The lazily created singleton starts on day 1 of the current month in the
 * default locale. shiftMonth and normalizeMonth write the fields into the calendar, while
 * syncFields and resetToToday read them back, so the two stay in step only through these calls.
 * Previous and next month calendars are derived on demand, and formatDate turns any calendar into
 * header text.
 */
package com.nd.hilauncherdev.widget.calendar;

import java.util.Calendar;
import java.util.Locale;

public class CalendarDateHelper {

    /**
     * Created on the first getInstance call and then handed to every caller, which all share its
     * paging state.
     */
    public static CalendarDateHelper instance = null;

    private CalendarDateHelper() {
        setLocale(Locale.getDefault());
        syncFields();

    }

    public static CalendarDateHelper getInstance() {
        if (instance == null) {
            instance = new CalendarDateHelper();
        }

        return instance;
    }

    /**
     * Copies only the instant into a fresh calendar for the given locale; a null input yields a
     * calendar at the current time.
     */
    private Calendar cloneCalendar(Calendar c, Locale locale) {
        if (c == null) {
            return Calendar.getInstance(locale);
        } else {
            long millis = c.getTimeInMillis();
            Calendar newCal = Calendar.getInstance(locale);
            newCal.setTimeInMillis(millis);
            return newCal;
        }
    }

    // format: 0 month, 1 day of month, 2 year and zero-padded month, otherwise year and month
    public String formatDate(Calendar cal, int format) {
        int _year = cal.get(Calendar.YEAR);
        int _month = cal.get(Calendar.MONTH) + 1;
        int _day = cal.get(Calendar.DAY_OF_MONTH);

        // Used when format is not 0, 1 or 2. The month is shifted from Calendar's 0-based value,
        // so index 2 prints as 3, and format 2 pads it to give the year, two spaces and 03.
        String formatStr = String.format("%1$d年 %2$d" + "月", _year, _month);
        switch (format) {
            case 0:
                formatStr = String.format("%s月", _month);
                break;

            case 1:
                formatStr = String.valueOf(_day);
                break;

            case 2:
                formatStr = (_month >= 10 ? String.format("%1$d  %2$d", _year,
                        _month) : String.format("%1$d  0%2$d", _year, _month));
                break;
        }

        return formatStr;
    }

    public void setLocale(Locale locale) {
        // The argument must be non-null because equals is called on it; the constructor's first
        // call always gets through since this.locale starts null, which creates all four
        // calendars.
        if (!locale.equals(this.locale)) {
            this.locale = locale;
            monthCalendar = cloneCalendar(monthCalendar, locale);
            todayCalendar = cloneCalendar(todayCalendar, locale);
            prevMonthCalendar = cloneCalendar(prevMonthCalendar, locale);
            nextMonthCalendar = cloneCalendar(nextMonthCalendar, locale);
        }
    }

    public void shiftMonth(boolean left) {
        // Passing true moves forward: month 11 wraps to 0 and the year rises by one, while going
        // back wraps 0 to 11 and lowers the year.
        if (left) {
            month++;
            if (month > 11) {
                month = 0;
                year++;
            }
        } else {
            month--;
            if (month < 0) {
                month = 11;
                year--;
            }
        }

        monthCalendar.set(year, month, 1);
    }

    public void resetToToday() {
        Locale loc = (locale != null) ? locale : Locale.getDefault();
        monthCalendar = Calendar.getInstance(loc);

        syncFields();
    }

    public void setLunarEnabled(boolean lunarEnabled) {
        this.lunarEnabled = lunarEnabled;
    }

    public void normalizeMonth() {
        monthCalendar.set(year, month, 1);
    }

    public void syncFields() {
        year = monthCalendar.get(Calendar.YEAR);
        month = monthCalendar.get(Calendar.MONTH);

        // Pins the calendar to day 1, so adding a month in the derived calendars never clamps a
        // late day such as the 31st.
        monthCalendar.set(year, month, 1);
    }

    public Calendar getPrevMonthCalendar() {
        // The same reused instance is returned each call, so a held reference is overwritten by
        // the next call.
        prevMonthCalendar.setTimeInMillis(monthCalendar.getTimeInMillis());
        prevMonthCalendar.add(Calendar.MONTH, -1);
        return prevMonthCalendar;
    }

    public Calendar getNextMonthCalendar() {
        nextMonthCalendar.setTimeInMillis(monthCalendar.getTimeInMillis());
        nextMonthCalendar.add(Calendar.MONTH, 1);
        return nextMonthCalendar;
    }

    public Calendar getMonthCalendar() {
        return monthCalendar;
    }

    // field
    private int year;
    /**
     * Mirror monthCalendar's year and its 0-based Calendar.MONTH value.
     */
    private int month;
    private Locale locale;
    private Calendar monthCalendar;
    private Calendar todayCalendar;
    private Calendar nextMonthCalendar;
    private Calendar prevMonthCalendar;
    private boolean lunarEnabled = false;
}
