/*
 * Confirms a backup: a click on any button of its dialog starts a BackupTask2 for the settings
 * view.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class BackupConfirmListener2 implements DialogInterface.OnClickListener {

    final BackupResetSettingsView view;

    BackupConfirmListener2(final BackupResetSettingsView backupresetv) {

        view = backupresetv;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // A new task is built on each click, because an AsyncTask instance can be executed only
        // once.
        new BackupTask2(view).execute(new Void[0]);
    }

}
