/*
 * Each battery broadcast writes the level and charge state into static fields of
 * BatteryNotificationService, so every reader sees the latest values, then hands both to
 * BatteryUtils.doNothing.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

/**
 * Keeps the level and charge state of the system battery broadcast for the notification.
 */
class BatteryChangedReceiver extends HiBroadcastReceiver {
    /**
     * Kept from the constructor, while onReceive writes only the static fields.
     */
    final BatteryNotificationService service;

    BatteryChangedReceiver(BatteryNotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before doNothing is called, which reads it back from the static field.
        BatteryNotificationService.capacity = BatteryUtils.getBatteryLevel(context, intent);
        BatteryNotificationService.charging = BatteryUtils.isCharging(intent);
        BatteryUtils.doNothing(context, BatteryNotificationService.capacity,
                BatteryNotificationService.charging);
    }
}
