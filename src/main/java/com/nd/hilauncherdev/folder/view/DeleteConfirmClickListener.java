/*
 * Confirm handler for the dialog built by showDeleteConfirm: it closes the dialog, then asks the
 * launcher's folder panel to prepare the folder at the stored index.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.Launcher;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    private final Launcher launcher;
    private final int index;

    DeleteConfirmClickListener(Launcher launcher, int index) {
        this.launcher = launcher;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.launcher.getFolderPanel().prepareFolder(this.index);
    }
}
