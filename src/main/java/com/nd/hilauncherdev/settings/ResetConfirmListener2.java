/*
 * Confirms a reset: any click on its dialog starts a new ResetTask2 for the settings view, since
 * each task can run only once.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class ResetConfirmListener2 implements DialogInterface.OnClickListener {

    final BackupResetSettingsView view;

    ResetConfirmListener2(final BackupResetSettingsView backupresetv) {

        view = backupresetv;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        new ResetTask2(view).execute(new Void[0]);
    }

}
