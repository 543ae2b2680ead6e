/*
 * Runs the launcher data backup off the UI thread and then reports the result. A progress dialog
 * is shown first and ResetUtil does the backup in the background. When it completes, the dialog is
 * dismissed, the returned message is toasted, and the backup row in the settings list gets its
 * last-backup time.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.holder.MenuItemHolder;
import com.nd.hilauncherdev.kitset.util.DateFormatter;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

import java.util.Date;

/**
 * This is a raw AsyncTask, so the framework callbacks take Object and hand off to the typed
 * helpers below.
 */
class BackupTask2 extends AsyncTask {

    final BackupResetSettingsView view;
    private final ProgressDialog progressDialog;

    BackupTask2(final BackupResetSettingsView backupresetv) {

        super();
        view = backupresetv;
        progressDialog = new ProgressDialog(view.getContext());
    }

    protected String backup(final Void... params) {

        return ResetUtil.backupDefaultData(view.getContext());
    }

    protected void showBackupResult(final String msg) {

        if (progressDialog.isShowing()) progressDialog.dismiss();

        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();

        // A value of -1 means there is no database timestamp, and in that case the list is left
        // untouched.
        final long lastBackupTime = ResetUtil.getLauncherDbModified(view.getContext());
        if (lastBackupTime != -1L) {
            PersonalSettingsItem item;
            TextView tvTitle;
            TextView tvSummary;
            // Only list child 1 is inspected. Its summary changes only when the tag holds an item
            // whose title is the backup string, e.g. to the last-time label followed by the
            // formatted date.
            final MenuItemHolder menu = (MenuItemHolder) view.listView.getChildAt(1).getTag();
            if (menu != null) {
                tvTitle = (TextView) menu.getView(R.id.setting_title);
                tvSummary = (TextView) menu.getView(R.id.setting_summary);
                tvTitle.setTextColor(Color.parseColor("#4e5157"));
                item = ((PersonalSettingsItem) menu.getData());
                if (item.titleResId == R.string.setting_backup) {
                    tvSummary.setText(view.getContext().getString(R.string.setting_last_time) + DateFormatter.format(new Date(lastBackupTime)));
                }
                if (((MenuItemHolder) view.listView.getChildAt(0).getTag()) != null) {
                    tvTitle.setTextColor(Color.parseColor("#4e5157"));
                }
            }
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {

        // execute(new Void[0]) passes that array itself as the varargs, so its runtime type is
        // Void[] and the cast holds.
        return backup((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {

        showBackupResult((String) result);
    }

    @Override
    protected void onPreExecute() {

        // This runs on the UI thread before doInBackground, so the dialog is visible while the
        // backup works.
        progressDialog.setMessage(view.getContext().getResources().getString(R.string.d_backup_progress));
        progressDialog.show();
    }
}
