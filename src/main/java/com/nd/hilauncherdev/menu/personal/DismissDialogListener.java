/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AllDownloadManagerActivity activity;

    DismissDialogListener(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
