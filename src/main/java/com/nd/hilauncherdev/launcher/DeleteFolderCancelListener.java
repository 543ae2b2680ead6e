/*
 * On the dialog's button, marks the workspace loaded again, clears the workspace's drag state and
 * dismisses the dialog, deleting nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * The user kept the live folder: the workspace takes changes again.
 */
class DeleteFolderCancelListener implements DialogInterface.OnClickListener {
    final DeleteZoneTextView zone;

    DeleteFolderCancelListener(DeleteZoneTextView zone) {
        this.zone = zone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        zone.launcher.workspaceLoaded = true;
        zone.launcher.workspace.cleanUpDragState();
        dialog.dismiss();
    }
}
