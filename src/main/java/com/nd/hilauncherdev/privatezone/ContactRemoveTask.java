/*
 * Background task that deletes the selected contacts together with their SMS and call logs, and
 * reports the outcome. doInBackground calls deleteContactsSmsAndCallLogs with the selection, the
 * stored value and the includeAll flag. onPostExecute dismisses the caller's progress dialog and
 * shows a toast. On success it broadcasts ACTION_REFRESH_ALL, which CallLogRefreshReceiver2 also
 * handles, so the call log list reloads too.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class ContactRemoveTask
        implements TaskCallback {

    private final List selectedList;
    private final boolean includeAll;
    private final ProgressDialog progressDialog;
    final ContactActivity activity;

    ContactRemoveTask(ContactActivity contactActivity, List list, boolean includeAll, ProgressDialog progressDialog) {
        activity = contactActivity;
        selectedList = list;
        this.includeAll = includeAll;
        this.progressDialog = progressDialog;
    }

    public Boolean removeContacts(Context context, DatabaseAccess databaseAccess) {
        return Boolean.valueOf(activity.contactStore
                .deleteContactsSmsAndCallLogs(activity.context, selectedList, activity.getStoredValue(), includeAll));
    }

    public void onRemoveFinished(Context context, Boolean removed) {
        // The dialog is dismissed before either toast, so it closes whatever the result.
        progressDialog.dismiss();
        if (removed.booleanValue()) {
            activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL"));
            Toast.makeText(activity.context, activity
                    .getResString(com.nd.android.pandahome.hd.R.string.contact_msg_remove_succ), Toast.LENGTH_SHORT).show();
        } else {
            // Both outcomes use a short toast, unlike CallLogRemoveTask, whose failure toast is
            // long.
            Toast.makeText(activity.context, activity
                    .getResString(com.nd.android.pandahome.hd.R.string.contact_msg_remove_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPostExecute(Context context, Object result) {
        onRemoveFinished(context, (Boolean) result);
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return removeContacts(context, databaseAccess);
    }
}
