/*
 * Dialog button handler that saves the time switch settings through
 * TimeSwitchActivity.saveTimeSwitch, whichever button index it receives.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    final TimeSwitchActivity activity;

    DialogClickListener(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveTimeSwitch();
    }
}
