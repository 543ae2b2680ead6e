/*
 * When the battery service connects, copies its charging state and remaining time into the 4x2
 * widget, sets both update flags, and redraws the time text and level icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

/**
 * Battery Service Callback
 */
class BatteryServiceCallback4x2 implements com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryServiceCallback {
    final PowerWidgetView4x2 view;

    BatteryServiceCallback4x2(PowerWidgetView4x2 view) {
        this.view = view;
    }

    @Override
    public void onConnected() {
        // Static, so one value is shared by every 4x2 widget.
        PowerWidgetView4x2.isCharging = view.batteryServiceConnection.fetchCharging();
        view.remainingMinutes = view.batteryServiceConnection.fetchLeftTime();
        view.timeNeedsUpdate = true;
        view.levelNeedsUpdate = true;
        view.updateTimeText();
        view.updateLevelIcon();

    }


}
