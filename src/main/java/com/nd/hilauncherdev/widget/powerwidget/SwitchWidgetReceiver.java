/*
 * Reacts to toggle broadcasts for a SwitchWidgetInBattery. It tracks the flashlight warning flag
 * and calls notifyFlashLightState with false on screen off while that flag is set. On a widget
 * modify broadcast it clears the switch views, and it then refreshes the switches for any
 * broadcast with an action.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

class SwitchWidgetReceiver extends SystemSwitchToggleReceiver {

    final SwitchWidgetInBattery widget;

    SwitchWidgetReceiver(SwitchWidgetInBattery widget) {
        super();
        this.widget = widget;
    }

    @Override
    protected void handleToggle(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(SystemToggler.receiveAction)) {
                // Static flag on SystemToggler, false when the extra is absent.
                SystemToggler.showWarning = intent.getBooleanExtra("flashToggle", false);
            } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF") && SystemToggler.showWarning) {
                SystemToggler.notifyFlashLightState(widget.getContext(), false);
            }
            // An empty container makes the refreshSwitches call below rebuild every switch view.
            if (intent.getAction().equals("com.nd.android.pandahome.widget.modify") && widget.container != null)
                widget.container.removeAllViews();
            widget.refreshSwitches();
        }
    }
}
