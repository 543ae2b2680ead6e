/*
 * Handles the confirm button. It detaches the folder's view from its parent and deletes the
 * folder's record through LauncherModel. It then marks the workspace loaded again and dismisses
 * the dialog.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * The user confirmed deleting a live folder: it leaves the workspace and the database.
 */
class DeleteFolderConfirmListener implements DialogInterface.OnClickListener {
    final DeleteZoneTextView zone;
    private final DragSource dragSource;
    private final View folderView;
    private final LiveFolderInfo folderInfo;

    DeleteFolderConfirmListener(DeleteZoneTextView zone, DragSource dragSource, View folderView, LiveFolderInfo folderInfo) {
        this.zone = zone;
        this.dragSource = dragSource;
        this.folderView = folderView;
        this.folderInfo = folderInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The explicit folder view takes priority over the drag source's view. If neither exists,
        // or the view has no ViewGroup parent, only the database record is deleted.
        View view = folderView != null ? folderView : (dragSource != null ? dragSource.view : null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LauncherModel.deleteItemFromDatabase(zone.getContext(), folderInfo);
        zone.launcher.workspaceLoaded = true;
        dialog.dismiss();
    }
}
