/*
 * Toggles the memory and Wi-Fi lock settings on MyBatterySettingLockActivity, each stored as a
 * boolean in AppPrefs. A click reads the stored value, inverts it and writes it back. It then
 * mirrors the new value in the switch view's selected state and reports a statistics event only
 * when the setting turns on.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;

class LockSettingClickListener implements View.OnClickListener {

    final MyBatterySettingLockActivity activity;

    LockSettingClickListener(MyBatterySettingLockActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_memory_switch_tip:
                // A missing key counts as off, so the first click stores true and selects the
                // switch.
                boolean mastLockOn = !AppPrefs.getInstance(activity.context).getBoolean("LockMemory", false);
                AppPrefs.getInstance(activity.context).putBoolean("LockMemory", mastLockOn);
                activity.memorySwitch.setSelected(mastLockOn);
                if (mastLockOn) {
                    StatisticsReporter.reportEvent(activity.context, 3040923);
                }
                break;
            case R.id.setting_wifi_switch_tip:
                boolean lockWifiOn = !AppPrefs.getInstance(activity.context).getBoolean("LockWifi", false);
                AppPrefs.getInstance(activity.context).putBoolean("LockWifi", lockWifiOn);
                activity.wifiSwitch.setSelected(lockWifiOn);
                if (lockWifiOn) {
                    StatisticsReporter.reportEvent(activity.context, 3040924);
                }
                break;

            // Any other view id is ignored, so this listener can be shared among views.
            default:
                break;
        }
    }
}
