/*
 * Receiver registered for the pattern-change broadcast. Unlike BatteryServiceReceiver, it passes
 * the context given to onReceive instead of the service's, along with the static capacity and
 * charging values, to BatteryUtils.doNothing.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

class BatteryStatusReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    BatteryStatusReceiver(BatteryNotificationService service) {
        this.service = service;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryUtils.doNothing(context, BatteryNotificationService.capacity,
                BatteryNotificationService.charging);

    }
}
