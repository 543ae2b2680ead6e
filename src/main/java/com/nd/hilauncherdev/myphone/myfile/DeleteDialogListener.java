/*
 * Click handler that builds a new delete dialog with DeleteDialogFactory, passing "delete", shows
 * it, and then dismisses the dialog that was clicked.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

class DeleteDialogListener implements DialogInterface.OnClickListener {
    final MyFileMgsActivity activity;

    DeleteDialogListener(MyFileMgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteDialogFactory(activity).createDeleteDialog("delete").show();
        dialog.dismiss();
    }
}
