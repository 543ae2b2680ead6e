/*
 * Checks the solar and lunar day texts of LunarCalendar around the 2024 lunar new year and in the
 * 2023 leap month.
 */
package com.nd.calendar.util;

import static org.junit.Assert.assertEquals;

import com.weather.info.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The solar and lunar date texts of the weather screen's almanac line.
 */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    /**
     * Builds a Session at noon of a day given with a 1-based month; clear() drops the current
     * time's fields, and month - 1 matches Calendar's 0-based months.
     */
    private static Session day(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, date, 12, 0);
        return new Session(calendar);
    }

    @Test
    public void lunarDaysAroundTheNewYearAndALeapMonth() {
        assertEquals("2024年2月10日 星期六", LunarCalendar.getSolarText(day(2024, 2, 10)));
        // Day numbers change form at the tens: the 10th reads 初十, the 20th 二十 and the 21st 廿一, and
        // the eve before 正月初一 is 腊月三十.
        assertEquals("农历正月初一", LunarCalendar.getLunarText(day(2024, 2, 10)));
        assertEquals("农历腊月三十", LunarCalendar.getLunarText(day(2024, 2, 9)));
        assertEquals("农历正月初十", LunarCalendar.getLunarText(day(2024, 2, 19)));
        assertEquals("农历正月二十", LunarCalendar.getLunarText(day(2024, 2, 29)));
        assertEquals("农历正月廿一", LunarCalendar.getLunarText(day(2024, 3, 1)));
        assertEquals("农历闰二月初一", LunarCalendar.getLunarText(day(2023, 3, 22)));
    }
}
