/*
 * Handler shared by BatteryNotificationService's settings observers. Every message, whatever its
 * what field, leads to BatteryUtils.doNothing with the service's context and the static capacity
 * and charging values.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

class BatteryStatusHandler extends Handler {
    final BatteryNotificationService service;

    BatteryStatusHandler(BatteryNotificationService service) {
        this.service = service;

    }

    @Override
    public void handleMessage(Message msg) {
        BatteryUtils
                .doNothing(service.context, BatteryNotificationService.capacity,
                        BatteryNotificationService.charging);
    }
}
