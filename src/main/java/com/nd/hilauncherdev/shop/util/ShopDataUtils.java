/*
 * Formats and parses dates as yyyy-MM-dd with a new formatter on each call, so no formatter is
 * shared between threads.
 */
package com.nd.hilauncherdev.shop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每日推荐用到的日期与时间
 */
public class ShopDataUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /** 今天, 形如 "2012-05-04" */
    public static String currentDate() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    public static String getTodayDate() {
        return currentDate();
    }

    /** 不能解析的日期按今天算 */
    public static Date parseDate(String date) {
        try {
            // A null or unparsable string falls back to the current moment, time of day included,
            // not midnight.
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            return new Date();
        } catch (NullPointerException e) {
            return new Date();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
