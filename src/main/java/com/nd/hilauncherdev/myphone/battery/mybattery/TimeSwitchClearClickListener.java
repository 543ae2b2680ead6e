/*
 * On click, empties the start time text view on TimeSwitchActivity; nothing else is changed or
 * saved here.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class TimeSwitchClearClickListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchClearClickListener(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startTimeText.setText("");
    }
}
