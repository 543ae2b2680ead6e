/*
 * When the battery service connects, copies its charging state and remaining time into the widget,
 * sets both update flags, and redraws the time text and level icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

/**
 * Battery Service Callback
 */
class PowerWidgetServiceCallback implements com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryServiceCallback {
    final PowerWidgetView view;

    PowerWidgetServiceCallback(PowerWidgetView view) {
        this.view = view;
    }

	@Override
	public void onConnected() {
        // Static, so one value is shared by every widget.
        PowerWidgetView.isCharging = view.batteryServiceConnection.fetchCharging();
        view.remainingMinutes = view.batteryServiceConnection.fetchLeftTime();
        view.timeNeedsUpdate = true;
        view.levelNeedsUpdate = true;
        view.updateTimeText();
        view.updateLevelIcon();
        
	}
	

}
