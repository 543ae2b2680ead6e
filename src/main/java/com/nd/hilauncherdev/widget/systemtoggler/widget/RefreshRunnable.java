/*
 * Runnable that calls the widget's refreshItems; the widget posts it one second after inflation.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

class RefreshRunnable implements Runnable {

    final SwitchWidget widget;

    RefreshRunnable(SwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        this.widget.refreshItems();
    }
}
