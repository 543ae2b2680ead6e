/*
 * Posted when a watched toggle preference changes; refreshes the switches, then asks the
 * container, when present, to lay out again.
 */
package com.nd.hilauncherdev.widget.powerwidget;

class RefreshRunnable implements Runnable {

    final SwitchWidgetInBattery widget;

    RefreshRunnable(SwitchWidgetInBattery widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.refreshSwitches();
        if (widget.container != null) {
            widget.container.requestLayout();
        }
    }
}
