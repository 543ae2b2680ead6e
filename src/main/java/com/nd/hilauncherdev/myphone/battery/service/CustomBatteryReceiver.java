/*
 * Stores the battery level and charge flag from each broadcast in the static fields of
 * BatteryNotificationService, which WifiStateReceiver also reads, then passes both to
 * BatteryUtils.doNothing.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

/**
 * Keeps the level and charge state that BatteryService sends with "Filter_Battery_Change".
 */
class CustomBatteryReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    CustomBatteryReceiver(BatteryNotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryNotificationService.capacity = BatteryUtils.getBatteryLevel(context, intent);
        // When the intent lacks the is_trikle extra, the charge flag keeps its previous value
        // instead of turning false.
        BatteryNotificationService.charging = intent.getBooleanExtra("is_trikle", BatteryNotificationService.charging);
        BatteryUtils.doNothing(context, BatteryNotificationService.capacity,
                BatteryNotificationService.charging);
    }
}
