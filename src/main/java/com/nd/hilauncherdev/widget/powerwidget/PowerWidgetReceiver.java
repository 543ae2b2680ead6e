/*
 * Turns broadcasts into widget refreshes, choosing the work by action. Pattern, connectivity and
 * Wi-Fi changes redraw the time text, and the spring-off action also redraws the level icon. Each
 * of the two battery change actions stores the new level in the static batteryLevel, redraws the
 * time text, sets the title to the percentage and redraws the icon.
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
class PowerWidgetReceiver extends HiBroadcastReceiver {
	final PowerWidgetView view;

	PowerWidgetReceiver(PowerWidgetView view) {
		this.view = view;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // A null intent, a null action or an empty action ends the call with no update.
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
                // Stored before the redraws, so any of them that reads this static field, shared
                // by all widgets, sees the new level; a level of 57 shows as 57%.
                PowerWidgetView.batteryLevel = BatteryUtils.getLevelPercent(intent);
                view.updateTimeText();
                view.titleView.setText(PowerWidgetView.batteryLevel + "%");
                view.updateLevelIcon();
            } else if ("Filter_Battery_Change".equals(action)) {

                PowerWidgetView.batteryLevel = BatteryUtils.getLevelPercent(intent);
                view.updateTimeText();
                view.titleView.setText(PowerWidgetView.batteryLevel + "%");
                view.updateLevelIcon();
            }
        }
    }
}
