/*
 * Turns a battery status broadcast into display strings on MyBatterydetailActivity: level,
 * capacity, technology, temperature, voltage and health. It writes straight into the activity's
 * package-visible fields and then calls updateBatteryInfo to refresh the screen.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

class BatteryInfoReceiver extends HiBroadcastReceiver {

    final MyBatterydetailActivity activity;

    BatteryInfoReceiver(MyBatterydetailActivity myBatterydetailActivity) {
        super();
        activity = myBatterydetailActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent_) {
        final Intent intent = intent_;
        // The level is stored first because the remaining capacity below is computed from it.
        activity.unusedInt = BatteryUtils.getBatteryLevel(context, intent);

        // Capacity fields are filled only when the returned parameter is not -1. For example, a
        // parameter of 3000 at level 50 gives 3000 * 50 / 100 = 1500.0.
        float modelBatteryParam = BatteryUtils.getModelBatteryParam(activity, -1);
        boolean isBatteryParamValid = -1f == BatteryUtils.getModelBatteryParam(activity, -1);
        // When the parameter is -1, both capacity texts keep whatever values they held before.
        if (!isBatteryParamValid) {
            activity.capacityText = String.valueOf(modelBatteryParam);
            activity.remainingCapacityText = String.valueOf((modelBatteryParam * activity.unusedInt) / 100);
        }
        activity.technologyText = intent.getStringExtra("technology");
        // A missing temperature or voltage extra falls back to 0 and is passed to the activity's
        // formatter unchanged.
        activity.temperatureText = activity.formatTemperature(intent.getIntExtra("temperature", 0));
        activity.voltageText = activity.formatVoltage(intent.getIntExtra("voltage", 0));

        // A missing health extra defaults to 1, the value of
        // BatteryManager.BATTERY_HEALTH_UNKNOWN, so it lands in the default branch.
        switch (intent.getIntExtra("health", 1)) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                activity.healthText = activity.getString(R.string.battery_short_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                activity.healthText = activity.getString(R.string.battery_short_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                activity.healthText = activity.getString(R.string.battery_short_overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                activity.healthText = activity.getString(R.string.battery_short_over_voltage);
                break;
            // Unspecified failure and any code not listed all show the same unknown text.
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                activity.healthText = activity.getString(R.string.battery_short_unknown);
                break;
            default:
                activity.healthText = activity.getString(R.string.battery_short_unknown);
        }
        // Called only after every field is set, so the screen reads one consistent snapshot.
        activity.updateBatteryInfo();
    }
}
