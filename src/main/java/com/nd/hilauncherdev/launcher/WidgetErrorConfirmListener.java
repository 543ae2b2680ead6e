/*
 * Dialog button handler that dismisses the dialog first and then calls launcher.startAddWidget;
 * the waiting-for-result flag is left as it is.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * After a widget could not be added: the user picks another one.
 */
class WidgetErrorConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    WidgetErrorConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        launcher.startAddWidget();
    }
}
