/*
 * Dialog button handler that starts a contact import from a file: it shows an indeterminate
 * progress dialog, then runs ContactImportTask with the file path and that dialog.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class ContactImportConfirmListener
        implements DialogInterface.OnClickListener {

    private final String filePath;
    final ContactActivity activity;

    ContactImportConfirmListener(ContactActivity contactActivity, String path) {
        activity = contactActivity;
        filePath = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is not dismissed here; ContactImportTask dismisses it when the import
        // finishes.
        ProgressDialog progressDialog =
                ProgressDialog.show(activity.context, activity.getResString(com.nd.android.pandahome.hd.R.string.contact_title_import),
                        activity.getResString(com.nd.android.pandahome.hd.R.string.contact_msg_import_proccing), true);
        AsyncTaskRunner
                .execute(activity.context, new ContactImportTask(this, filePath, progressDialog));
    }
}
