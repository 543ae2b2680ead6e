/*
 * Ignores the content of the wifi broadcast and calls BatteryUtils.doNothing with the last level
 * and charge flag that CustomBatteryReceiver stored in BatteryNotificationService's static fields;
 * before any battery broadcast these hold their initial values.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

/**
 * Passes a change of the wifi switch on with the kept battery values.
 */
class WifiStateReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    WifiStateReceiver(BatteryNotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryUtils.doNothing(context, BatteryNotificationService.capacity,
                BatteryNotificationService.charging);
    }
}
