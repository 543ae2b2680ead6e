/*
 * Closes TimeSwitchActivity when its finish button is clicked, by calling finish on the activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * 完成按钮
 */
class TimeSwitchFinishClickListener implements View.OnClickListener {

    final TimeSwitchActivity activity;

    TimeSwitchFinishClickListener(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
