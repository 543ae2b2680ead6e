/*
 * Background task that imports records from a file into the private zone and reports how many were
 * brought in. doInBackground runs restoreThreadSms and then migrateCallLogs with the same path and
 * stored value, and keeps their counts in fields. onPostExecute then reads those fields, dismisses
 * the progress dialog and shows a toast. When the total is positive it broadcasts both the thread
 * refresh action and the call log refresh action.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

class ContactImportTask
        implements TaskCallback {

    final ContactImportConfirmListener parent;
    private final String filePath;
    private final ProgressDialog progressDialog;
    /**
     * The counts are kept in fields because importContacts always returns 0. The values written on
     * the background thread are the ones onImportFinished reads afterwards.
     */
    private int addedCount;
    private int updatedCount;

    ContactImportTask(ContactImportConfirmListener dialogListener, String path,
                      ProgressDialog progressDialog) {
        parent = dialogListener;
        filePath = path;
        this.progressDialog = progressDialog;
        addedCount = 0;
        updatedCount = 0;
    }

    public Integer importContacts(Context context, DatabaseAccess databaseAccess) {
        addedCount = parent.activity.contactStore
                .restoreThreadSms(parent.activity.context, filePath, parent.activity.getStoredValue());
        updatedCount = parent.activity.contactStore
                .migrateCallLogs(parent.activity.context, filePath, parent.activity.getStoredValue());
        return Integer.valueOf(0);
    }

    public void onImportFinished(Context context, Integer integer) {
        progressDialog.dismiss();
        String message;
        // Success needs a positive sum. For example, 3 added and 0 updated gives 3 > 0, and the
        // message gets the arguments (0, 3), with updatedCount first.
        if (addedCount + updatedCount > 0) {
            message = parent.activity.getResString(com.nd.android.pandahome.hd.R.string.contact_msg_import_succ,
                    new Object[]{updatedCount, addedCount});
            Toast.makeText(parent.activity.context, message, Toast.LENGTH_LONG).show();
            parent.activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_THREAD"));
            parent.activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG"));
        } else {
            Toast.makeText(parent.activity.context, parent.activity
                    .getResString(com.nd.android.pandahome.hd.R.string.contact_msg_import_failure), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPostExecute(Context context, Object result) {
        onImportFinished(context, (Integer) result);
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return importContacts(context, databaseAccess);
    }
}
