/*
 * Receives system switch broadcasts for MyBatteryManageLayout and, for each intent that carries an
 * action, posts a LayoutRefreshTask to the layout's worker queue, which refreshes the toggle grid
 * and the pattern title.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

class LayoutToggleReceiver extends SystemSwitchToggleReceiver {
    final MyBatteryManageLayout layout;

    LayoutToggleReceiver(MyBatteryManageLayout manageLayout) {
       this.layout = manageLayout;
    }

    @Override
    protected void handleToggle(Context context, Intent intent) {
        // Intents with no action are dropped, so no refresh is posted for them.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        this.layout.worker.postIdle(new LayoutRefreshTask(this));
    }
}
