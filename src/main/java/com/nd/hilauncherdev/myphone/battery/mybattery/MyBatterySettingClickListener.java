/*
 * Dispatches clicks on MyBatterySettingActivity by view id. Some rows open sub-screens: lock
 * settings, the clean lock screen (for a result) and the low-battery settings. Other rows flip a
 * boolean preference and mirror it on a switch view, the ring row opens a ringtone picker, and the
 * tip row opens a threshold dialog whose choice LowhitPercentCallback applies. Every toggle reads
 * the stored value, inverts it and writes it back before updating the view, so the preference and
 * the switch stay in step.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.DialogHelper;
import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

class MyBatterySettingClickListener implements View.OnClickListener {

    final MyBatterySettingActivity activity;

    MyBatterySettingClickListener(MyBatterySettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setting_memory_item:
                intent = new Intent();
                intent.setClass(activity.context, MyBatterySettingLockActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.setting_clean_item:
                StatisticsReporter.reportEvent(activity.context, 3040925);
                intent = new Intent();
                intent.setClass(activity.context, CleanLockActivity.class);
                // startActivityForResult delivers this screen's result to the activity's
                // onActivityResult with request code 1001, so the two must match.
                activity.startActivityForResult(intent, 1001);
                break;
            case R.id.setting_lowhit_item:
                intent = new Intent();
                intent.setClass(activity.context, MyBatterySettingLowHitActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.setting_autostart_item:
                // auto_start defaults to off. Turning it on starts BatteryNotificationService;
                // turning it off stops the service and cancels the battery notification through
                // BatteryUtils.
                boolean autoStartOn = !AppPrefs.getInstance(activity.context).getBoolean("auto_start", false);
                AppPrefs.getInstance(activity.context).putBoolean("auto_start", autoStartOn);
                activity.autoStartSwitch.setSelected(autoStartOn);
                Intent serviceIntent = new Intent(activity.context, BatteryNotificationService.class);
                if (autoStartOn) {
                    StatisticsReporter.reportEvent(activity.context, 3040927);
                    activity.context.startService(serviceIntent);
                } else {
                    activity.context.stopService(serviceIntent);
                    BatteryUtils.cancelNotification(activity.context);
                }
                break;
            case R.id.setting_full_notification_item:
                // This flag defaults to on, unlike auto_start. It is written through the raw
                // SharedPreferences with commit, which saves synchronously before the switch is
                // updated.
                boolean fullNoticeOn = AppPrefs.getInstance(activity.context).getSharedPreferences().getBoolean("SettingBatteryFullNotificationSwitch", true);
                fullNoticeOn = !fullNoticeOn;
                AppPrefs.getInstance(activity.context).getSharedPreferences().edit().putBoolean("SettingBatteryFullNotificationSwitch", fullNoticeOn).commit();
                activity.fullNotificationSwitch.setSelected(fullNoticeOn);
                break;
            case R.id.setting_ring_item:
                try {
                    // Any exception from opening the picker is printed and swallowed, so the
                    // settings screen stays open.
                    activity.pickRingtone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lowhit_switch_tip:
                // SettingLowhit also defaults to on, so the first click turns it off; the event
                // here is reported when it turns off, not on.
                boolean lowhitOn = !AppPrefs.getInstance(activity.context).getSharedPreferences().getBoolean("SettingLowhit", true);
                AppPrefs.getInstance(activity.context).getSharedPreferences().edit().putBoolean("SettingLowhit", lowhitOn).commit();
                activity.lowhitSwitch.setSelected(lowhitOn);
                if (!lowhitOn) {
                    StatisticsReporter.reportEvent(activity.context, 3040928);
                }
                break;
            case R.id.lowhit_tip_item:
                // The callback writes the chosen value to the activity's lowhitValue and to the
                // SettingLowhitValue preference.
                LowhitPercentCallback lowhitPercentCallback = new LowhitPercentCallback(this);
                DialogHelper.showLowhitValueDialog(activity.context, activity.lowhitValue, lowhitPercentCallback);
                break;
            default:
                break;
        }
    }
}
