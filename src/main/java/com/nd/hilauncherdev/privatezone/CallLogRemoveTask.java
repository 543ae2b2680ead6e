/*
 * Background task that deletes the selected call logs and reports the outcome. doInBackground
 * calls deleteCallLogs on the activity's model with the selection, the record timestamp and the
 * includeAll flag. onPostExecute dismisses the progress dialog supplied by the caller and shows a
 * toast. On success it broadcasts the call log refresh action, and CallLogRefreshReceiver2 answers
 * that broadcast by reloading the list.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class CallLogRemoveTask
        implements TaskCallback {

    private final List selectedList;
    private final boolean includeAll;
    private final ProgressDialog progressDialog;
    final CallLogsActivity activity;

    CallLogRemoveTask(CallLogsActivity callLogsActivity, List list, boolean includeAll, ProgressDialog progressDialog) {
        activity = callLogsActivity;
        selectedList = list;
        this.includeAll = includeAll;
        this.progressDialog = progressDialog;
    }

    public Boolean removeCallLogs(Context context, DatabaseAccess databaseAccess) {
        return activity.model
                .deleteCallLogs(context, selectedList, activity.getRecordTimestamp(), includeAll);
    }

    public void onRemoveFinished(Context context, Boolean removed) {
        // The dialog is dismissed before either branch, so it closes whatever the result.
        progressDialog.dismiss();
        if (removed.booleanValue()) {
            activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG"));
            Toast.makeText(activity.context, activity
                    .getStringRes(com.nd.android.pandahome.hd.R.string.calllog_msg_remove_succ), Toast.LENGTH_SHORT).show();
        } else {
            // The failure toast stays longer than the success toast (LENGTH_LONG against
            // LENGTH_SHORT).
            Toast.makeText(activity.context, activity.getStringRes(com.nd.android.pandahome.hd.R.string
                    .calllog_msg_remove_failure), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPostExecute(Context context, Object result) {
        onRemoveFinished(context, (Boolean) result);
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return removeCallLogs(context, databaseAccess);
    }
}
