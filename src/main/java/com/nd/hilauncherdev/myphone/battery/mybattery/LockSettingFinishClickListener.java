/*
 * Closes the lock settings activity when its finish button is clicked, by calling finish on the
 * activity it was given.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * 完成按钮
 */
class LockSettingFinishClickListener implements View.OnClickListener {

    final MyBatterySettingLockActivity activity;

    LockSettingFinishClickListener(MyBatterySettingLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
