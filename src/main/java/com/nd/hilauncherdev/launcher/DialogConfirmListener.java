/*
 * Click handler for the download dialog: whichever button it is attached to, it starts the
 * launcher's download and then closes the dialog.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * Starts the download offered by the download dialog.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    DialogConfirmListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.downloadPandaHome();
        dialog.dismiss();
    }
}
