/*
 * Turns broadcasts into refreshes of the 4x2 widget, choosing the work by action. Pattern,
 * connectivity and Wi-Fi changes redraw the time text, and the spring-off action also redraws the
 * level icon. Each of the two battery change actions stores the new level in the static
 * batteryLevel, redraws the time text, sets the title to the percentage and redraws the icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

/**
 * Power widget broadcast receiver
 */
class PowerWidgetReceiver4x2 extends HiBroadcastReceiver {
    final PowerWidgetView4x2 view;

    PowerWidgetReceiver4x2(PowerWidgetView4x2 view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // A null or empty action ends the call with no update, as does a null intent.
            if (action == null || "".equals(action)) {
                return;

            }

            if ("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast".equals(action)) {
                view.updateTimeText();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                    || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                view.updateTimeText();
            } else if ("com.nd.android.pandahome.external.spring.off".equals(action)) {
                view.updateTimeText();
                view.updateLevelIcon();
            }else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                PowerWidgetView4x2.batteryLevel = BatteryUtils.getLevelPercent(intent);
                view.updateTimeText();
                view.titleView.setText(PowerWidgetView4x2.batteryLevel + "%");
                view.updateLevelIcon();
            } else if ("Filter_Battery_Change".equals(action)) {

                PowerWidgetView4x2.batteryLevel = BatteryUtils.getLevelPercent(intent);
                // Only this branch also hands the whole intent to readBatteryIntent; the system
                // battery action branch above does not.
                view.readBatteryIntent(intent);
                view.updateTimeText();
                view.titleView.setText(PowerWidgetView4x2.batteryLevel + "%");
                view.updateLevelIcon();
            }
        }
    }
}
