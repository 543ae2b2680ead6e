/*
 * On click, opens TimeSwitchActivity's repeat picker for the start weekday text view.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * 定时开关
 */
class SwitchClickListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    SwitchClickListener(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickRepeat(activity.startWeekdayText);
    }

}
