/*
 * Routes clicks on MyBatterySettingLowHitActivity by view id. The switch toggles the LowhitSwitch
 * flag in AppPrefs. The mode and value rows open choice dialogs through DialogHelper, passing the
 * current selection and a callback that writes the result back to the activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.DialogHelper;

class LowhitSettingClickListener implements View.OnClickListener {

    final MyBatterySettingLowHitActivity activity;

    LowhitSettingClickListener(MyBatterySettingLowHitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_lowhit_switch_tip:
                // A missing key counts as off; the switch mirrors the stored value, and the event
                // is reported only when turning on.
                boolean lowhitSwitchOn = !AppPrefs.getInstance(activity.context).getBoolean("LowhitSwitch", false);
                AppPrefs.getInstance(activity.context).putBoolean("LowhitSwitch", lowhitSwitchOn);
                activity.lowhitSwitch.setSelected(lowhitSwitchOn);
                if (lowhitSwitchOn) {
                    StatisticsReporter.reportEvent(activity.context, 3040926);
                }
                break;
            case R.id.lowhit_mode_item:
                // The callback holds this listener so it can reach the activity once the user
                // picks a mode.
                LowhitModeCallback modeCallback = new LowhitModeCallback(this);
                DialogHelper.showLowhitModeDialog(activity.context, activity.lowhitMode, modeCallback);
                break;
            case R.id.lowhit_value_item:
                LowhitThresholdCallback thresholdCallback = new LowhitThresholdCallback(this);
                // The current lowhitValue goes to the dialog together with the callback that will
                // replace it and save it.
                DialogHelper.showLowhitValueDialog(activity.context, activity.lowhitValue, thresholdCallback);
                break;
            default:
                break;
        }
    }
}
