/*
 * Background job that opens the battery-use database, clears per-app battery data and closes the
 * helper whether or not that succeeded.
 */
package com.nd.hilauncherdev.myphone.battery.receiver;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUseDbHelper;

class BootStartupTask implements Runnable {
    final BootBroadcastReceiver bootReceiver;
    private final Context context;

    BootStartupTask(BootBroadcastReceiver bootReceiver, Context context) {
        this.bootReceiver = bootReceiver;
        this.context = context;

    }

    @Override
    public void run() {
                // The helper is declared outside the try so that finally can close it. It stays
                // null if the constructor throws, which the null check covers.
                BatteryUseDbHelper dbHelper = null;
                try {
                    dbHelper = new BatteryUseDbHelper(context);
                    dbHelper.clearAppBattery();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dbHelper != null) {
                        dbHelper.close();
                    }
                }

    }
}
