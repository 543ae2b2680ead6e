/*
 * Asks the edit view for a delayed page refresh on any broadcast it gets.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the pages of the edit view when told that their content changed.
 */
class ExtraBroadcastReceiver extends BroadcastReceiver {
    final LauncherEditView editView;

    ExtraBroadcastReceiver(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not looked at: every broadcast this receiver gets leads to the same
        // refresh.
        editView.refreshPageDelayed();
    }
}
