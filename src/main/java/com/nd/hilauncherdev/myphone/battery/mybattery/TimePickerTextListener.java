/*
 * Shows a picked time in the given TextView, formatted by TimePickerUtils.formatTime from the hour
 * and minute reported on each change.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

import com.nd.hilauncherdev.myphone.util.timepicker.TimePickerListener;
import com.nd.hilauncherdev.myphone.util.timepicker.TimePickerUtils;

class TimePickerTextListener implements TimePickerListener {

    final TimeSwitchActivity activity;
    private final TextView textView;

    TimePickerTextListener(TimeSwitchActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTimeChanged(int hour, int minute) {
        // Each change overwrites the text, so the view always holds the latest picked time.
        textView.setText(TimePickerUtils.formatTime(hour, minute));
    }
}
