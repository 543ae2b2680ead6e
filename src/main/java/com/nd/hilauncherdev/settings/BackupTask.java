/*
 * Backs up the launcher's default data off the UI thread and reports the result. onPreExecute
 * shows a progress dialog, and doInBackground calls backupSettings, which hands the activity's
 * context to ResetUtil.backupDefaultData. onPostExecute passes the returned message to
 * onBackupFinished. That method hides the dialog and shows the message as a toast. If a launcher
 * database timestamp is available, it also enables the restore preference and appends the
 * formatted date to its summary.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DateFormatter;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

import java.util.Date;

class BackupTask extends AsyncTask<Void, Void, String> {
    final BackupResetSettingsActivity activity;
    private final ProgressDialog progressDialog;

    BackupTask(BackupResetSettingsActivity backupThemes_) {
        activity = backupThemes_;
        // Created up front so onPreExecute and onBackupFinished work on the same dialog instance.
        progressDialog = new ProgressDialog(backupThemes_.context);
    }

    protected String backupSettings(Void... arg0) {
        Context oContext = activity.context;
        return ResetUtil.backupDefaultData(oContext);
    }

    @Override
    protected void onPostExecute(String result) {
        onBackupFinished(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(activity.context.getResources().getString(R.string.theme_backup_message));
        progressDialog.show();
    }

    protected void onBackupFinished(String result) {
        // The isShowing check skips the dismiss when the dialog is already closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();

        long modified = ResetUtil.getLauncherDbModified(activity);
        // -1 means no timestamp was found, so the restore preference keeps its current enabled
        // state and summary.
        if (modified != -1) {
            activity.restorePreference.setEnabled(true);
            activity.restorePreference.setSummary(
					new StringBuilder(String.valueOf(activity.getString(R.string.settings_backup_restore_settings_summary))).append(DateFormatter.format(new Date(modified))).toString());
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return backupSettings(params);
    }
}
