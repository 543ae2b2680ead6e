/*
 * Date helpers built on SimpleDateFormat and Calendar, all working in the default time zone. They
 * count days between and reformat compact yyyyMMdd strings, and they return the current date,
 * month, hour and the first or last day of the month as formatted strings. Each call creates its
 * own formatter, so no formatter state is shared between calls or threads.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * Parses both yyyyMMdd strings as local midnight and divides the millisecond difference by one
     * day, truncating toward zero. For example, two dates three days apart give 3, and a fromDate
     * later than toDate gives a negative count. Any parse failure or null input is printed and
     * returns 0, which callers cannot tell apart from a same-day result.
     */
    public static long daysBetween(String fromDate, String toDate) {
        long betweenDays = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date to = dateFormat.parse(toDate);
            Date from = dateFormat.parse(fromDate);

            betweenDays = (to.getTime() - from.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return betweenDays;
    }

    /**
     * Today as yyyyMMdd, the shape daysBetween parses and the traffic records are keyed by.
     */
    public static String currentDate() {
        Date now = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(now);
    }

    /**
     * Reformats yyyyMMdd as year-month-day without leading zeros, so month 3 day 5 ends in -3-5.
     * If parsing fails, the input is returned unchanged.
     */
    public static String toDisplayDate(String netDate) {
        final DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final SimpleDateFormat newsdf = new SimpleDateFormat("yyyy-M-d");
        try {
            netDate = newsdf.format(sdf.parse(netDate));
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return netDate;
    }

    public static String currentMonth() {
        Date now = new Date();

        return new SimpleDateFormat("yyyyMM").format(now);
    }

    /**
     * 格式化当前时间
     */
    public static String formatNow(String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return new StringBuffer().append(
                sdf.format(Calendar.getInstance().getTime())).toString();
    }

    /**
     * 得到当前时间：小时
     */
    public static int currentHour() {

        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 格式化当前月份第一天
     */
    public static String formatFirstDayOfMonth(String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Calendar calendar = Calendar.getInstance();

        // Only the day field moves to 1; the current time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return new StringBuffer().append(sdf.format(calendar.getTime()))
                .toString();
    }


    /**
     * Finds the current month's last day by going to the first day of next month and stepping back
     * one day, so month lengths and leap years come from Calendar. In a 30-day month this lands on
     * day 30.
     */
    public static String formatMonthEnd(String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Calendar calendar = Calendar.getInstance();

        // Calendar clamps the day when adding a month, so on the 31st the date still lands in the
        // next month before day 1 is set.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        return new StringBuffer().append(sdf.format(calendar.getTime()))
                .toString();
    }
}
