/*
 * Closes TimeSwitchActivity when its back button is clicked, by calling finish on the activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * 返回按钮
 */
class TimeSwitchBackClickListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchBackClickListener(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
