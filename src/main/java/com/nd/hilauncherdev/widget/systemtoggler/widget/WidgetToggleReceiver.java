/*
 * Receiver that records the flashToggle extra, reports the flashlight off on screen-off while that
 * flag is set, and refreshes the widget's toggles on every broadcast with an action.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

class WidgetToggleReceiver extends SystemSwitchToggleReceiver {

    final SwitchWidget widget;

    WidgetToggleReceiver(SwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    protected void handleToggle(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals(SystemToggler.receiveAction)) {
            // A missing extra means false; the static flag persists for later screen-off
            // broadcasts.
            SystemToggler.showWarning = intent.getBooleanExtra(
                    "flashToggle", false);
        } else if (intent.getAction().equals(
                Intent.ACTION_SCREEN_OFF)) {
            if (SystemToggler.showWarning) {
                SystemToggler.notifyFlashLightState(widget.context, false);
            }
        }
        // Emptying the container on the modify broadcast makes refreshItems rebuild every toggle
        // view from freshly queried ids.
        if(intent.getAction().equals(
				"com.nd.android.pandahome.widget.modify")&&widget.container != null){
        	widget.container.removeAllViews();
        }
        widget.refreshItems();
    }
}
