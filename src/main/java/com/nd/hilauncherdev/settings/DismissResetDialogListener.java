/*
 * Closes the reset dialog held by the settings view. It acts on view.dialog rather than the
 * callback's dialog argument, so the two must match.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class DismissResetDialogListener implements DialogInterface.OnClickListener {

    final BackupResetSettingsView view;

    DismissResetDialogListener(final BackupResetSettingsView backupresetv) {

        view = backupresetv;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        view.dialog.dismiss();
    }
}
