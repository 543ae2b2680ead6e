/*
 * Click listener for the cancel button of the clear-history dialog; a click only dismisses the
 * dialog, and the held activity is never read here.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

/**
 * Cancels clearing the browse history: only closes the dialog.
 */
class ClearCancelListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    ClearCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
