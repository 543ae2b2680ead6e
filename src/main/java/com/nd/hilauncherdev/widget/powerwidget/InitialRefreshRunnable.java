/*
 * Builds or refreshes the switch views of a SwitchWidgetInBattery, which posts it one second after
 * inflation.
 */
package com.nd.hilauncherdev.widget.powerwidget;

class InitialRefreshRunnable implements Runnable {
    final SwitchWidgetInBattery widget;

    InitialRefreshRunnable(SwitchWidgetInBattery widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.refreshSwitches();
    }
}
