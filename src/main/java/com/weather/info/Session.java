/*
 * Holds a calendar moment as plain ints, copied field by field from another Session or read from a
 * Calendar.
 */
package com.weather.info;

import java.util.Calendar;

/**
 * 公历的某一天的某个时辰：年、月(1起)、日、时
 */
public final class Session {
   public int year;
   public int month;
   public int day;
   public int hour;

   public Session() {
   }

   public Session(Session other) {
      year = other.year;
      month = other.month;
      day = other.day;
      hour = other.hour;
   }

   public Session(Calendar calendar) {
      year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH counts from 0, hence the +1.
      month = calendar.get(Calendar.MONTH) + 1;
      day = calendar.get(Calendar.DAY_OF_MONTH);
      hour = calendar.get(Calendar.HOUR_OF_DAY);
   }
}
