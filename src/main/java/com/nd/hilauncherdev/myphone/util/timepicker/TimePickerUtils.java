/*
 * Provides static helpers for "HH:mm" time text and for opening the time picker.
 * showTimePickerDialog passes the same context both as the dialog's context and as the caller
 * context used for screen metrics, with the custom dialog theme. parseTime and isNumber turn text
 * back into an {hour, minute} pair, falling back to 0 for anything unparsable.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.content.Context;

import com.nd.android.pandahome.hd.R;

public class TimePickerUtils {

    /** 时间的格式化 */
    public static String formatTime(int hourOfDay, int minute){
        String hours = String.valueOf(hourOfDay);
        String min = String.valueOf(minute);
        // Only one-character values get a leading zero: 7 becomes "07", while 12 and -5 stay as
        // they are.
        hours = hours.length() == 1 ? "0" + hours : hours;
        min = min.length() == 1 ? "0" + min : min;
        return hours + ":" + min;
    }

    /** 展示时间选取器对话框，并设置回调 */
    public static void showTimePickerDialog(Context context, int hourOfDay, int minute,  TimePickerListener callback) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.Theme_CustomDialog, context, hourOfDay, minute, callback);
        timePickerDialog.show();
    }

    /** 将"时:分"格式的字符串解析为小时和分钟 */
    public static int[] parseTime (String timer) {
        int[] time = new int[2];
        // Some examples: null or text without a colon gives {0,0}. "7:30" gives {7,30}. "1:2:3"
        // and "12:" do not split into exactly two parts, so they give {0,0}. A non-numeric part
        // becomes 0, so "ab:15" gives {0,15}.
        if (timer != null && timer.indexOf(":") >= 0) {
            final String[] times = timer.split(":");
            if (times.length != 2)
                return new int[] { 0, 0 };
            time[0] = isNumber(times[0]) ? Integer.valueOf(times[0]) : 0;
            time[1] = isNumber(times[1]) ? Integer.valueOf(times[1]) : 0;
        }
        else
            time = new int[] { 0, 0 };
        return time;
    }

    /**
     * 验证字符串是否是数字
     */
    public static boolean isNumber(String str) {
        boolean result = false;
        try {
            // Any exception from the int parse, such as for non-digit text or a value beyond int
            // range, leaves result false.
            Integer.valueOf(str);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

}
