/*
 * Starts importing messages and call logs for the chosen address. It shows a cancelable progress
 * dialog, keeps that dialog in activity.progressDialog, and hands ImportContactsTask to
 * ThreadUtils.runInBackground. Cancelling the dialog does not stop the task.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ImportContactsClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    ImportContactsClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = ProgressDialog.show(activity.context, "", activity.getString(R.string.privatezone_import_hinting));
        activity.progressDialog.setCancelable(true);
        ThreadUtils.runInBackground(new ImportContactsTask(this));
    }
}
