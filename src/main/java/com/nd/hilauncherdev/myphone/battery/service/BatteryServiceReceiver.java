/*
 * Receiver that BatteryNotificationService registers for connectivity changes. It ignores the
 * broadcast's contents and calls BatteryUtils.doNothing with the service's context and the shared
 * static capacity and charging values.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

class BatteryServiceReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    BatteryServiceReceiver(BatteryNotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryUtils
                .doNothing(service.context, BatteryNotificationService.capacity,
                        BatteryNotificationService.charging);
    }
}
