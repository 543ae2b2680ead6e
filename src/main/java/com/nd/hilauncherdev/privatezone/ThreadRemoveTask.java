/*
 * Deletes the chosen threads and their messages in the background, then closes the progress dialog
 * and reports the outcome. On success it broadcasts ACTION_REFRESH_THREAD, which
 * ThreadRefreshReceiver answers by reloading the list, and shows a short toast. On failure it
 * shows a long toast.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class ThreadRemoveTask implements TaskCallback {
    final ThreadActivity activity;
    private final List items;
    private final boolean deleteFile;
    private final ProgressDialog progressDialog;

    ThreadRemoveTask (ThreadActivity activity, final List items, boolean deleteFile, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.items = items;
        this.deleteFile = deleteFile;
        this.progressDialog = progressDialog;
    }

    public Boolean removeThreads(Context context, DatabaseAccess databaseAccess) {
        // deleteFile is passed on unchanged, together with the stored identity id and the captured
        // item list.
        return activity.smsStore.deleteThreadsAndSms(context, items, activity.getStoredId(), deleteFile);
    }

    public void onRemoveDone(Context context, Boolean removed) {
        // The dialog is dismissed before either branch, so it closes on failure too.
        progressDialog.dismiss();
        if (removed.booleanValue()) {
            // The refresh is broadcast only after a successful removal, so a failed delete leaves
            // the list as it is.
            activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_THREAD"));
            Toast.makeText(activity.context, activity.getResourceString(R.string.thread_msg_remove_succ),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getResourceString(R.string.thread_msg_remove_failure),
                    Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onPostExecute(Context context, Object result) {
        onRemoveDone(context, (Boolean) result);
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return removeThreads(context, databaseAccess);
    }
}
