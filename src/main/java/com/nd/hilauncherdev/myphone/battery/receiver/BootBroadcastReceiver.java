/*
 * Receiver that sets up battery housekeeping for any broadcast it gets. It clears per-app battery
 * records on a background thread, starts BatteryService, schedules the usage log alarm and the
 * time switch, and starts BatteryNotificationService only when the auto_start preference is true.
 */
package com.nd.hilauncherdev.myphone.battery.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.TimeSwitchScheduler;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;

public class BootBroadcastReceiver extends HiBroadcastReceiver {

    public BootBroadcastReceiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // clean app battery data
        ThreadUtils.runInBackground(new BootStartupTask(this, context));
        context.startService(new Intent(context, BatteryService.class));
        BatteryUsageManager.getInstance(context).scheduleLogAlarm(context);
        TimeSwitchScheduler.schedule(context);
        // A missing auto_start value reads as false, so the notification service stays off until
        // something writes the preference as true.
        if (AppPrefs.getInstance(context).getBoolean("auto_start", false)) {
            context.startService(new Intent(context,
                    BatteryNotificationService.class));
        }
    }
}
