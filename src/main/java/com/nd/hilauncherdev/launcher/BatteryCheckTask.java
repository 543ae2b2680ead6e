/*
 * When run, reads the "auto_start" flag from AppPrefs, with a missing flag counting as false, and
 * in that case stops BatteryNotificationService. When the flag is true it does nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;

/**
 * Stops the battery notification when its setting was turned off since the launch.
 */
class BatteryCheckTask implements Runnable {
    final Launcher launcher;

    BatteryCheckTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (!AppPrefs.getInstance(launcher).getBoolean("auto_start", false)) {
            launcher.stopService(new Intent(launcher, BatteryNotificationService.class));
        }
    }
}
