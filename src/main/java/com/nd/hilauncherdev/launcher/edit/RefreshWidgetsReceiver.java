/*
 * Marks the widget state to be rebuilt and rebuilds the widget list at once only when it is on
 * screen.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The installed widgets changed: the widget list is built again the next time it is shown, and
 * at once when it is showing.
 */
class RefreshWidgetsReceiver extends BroadcastReceiver {
    final LauncherEditView editView;

    RefreshWidgetsReceiver(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        editView.resetWidgetState();
        // The rebuild runs now only if the edit view is visible and the widget tab is checked;
        // otherwise the reset state waits for the next show.
        if (editView.getVisibility() == android.view.View.VISIBLE && editView.widgetTab.isChecked()) {
            editView.showWidgets(false);
        }
    }
}
