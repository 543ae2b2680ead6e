/*
 * Closes the battery detail activity when its finish button is clicked, by calling finish on the
 * activity it was given.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * 完成按钮
 */
class BatteryDetailFinishClickListener implements View.OnClickListener {

    final MyBatterydetailActivity activity;

    BatteryDetailFinishClickListener(MyBatterydetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
