/*
 * Dialog button handler that dismisses the dialog and then clears the launcher's
 * waiting-for-result flag, so the launcher no longer expects a widget result.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * After a widget could not be added: the user gives up.
 */
class WidgetErrorCancelListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    WidgetErrorCancelListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        launcher.setWaitingForResult(false);
    }
}
