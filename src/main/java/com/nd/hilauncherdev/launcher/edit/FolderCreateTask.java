/*
 * Creates a folder icon at the given cell, then has the launcher wait for a result and refresh
 * edit mode after a delay.
 */
package com.nd.hilauncherdev.launcher.edit;

/**
 * Creates the new folder once the workspace has left its preview.
 */
class FolderCreateTask implements Runnable {
    final LauncherEditView editView;
    private final int[] cell;

    FolderCreateTask(LauncherEditView editView, int[] cell) {
        this.editView = editView;
        this.cell = cell;
    }

    @Override
    public void run() {
        // The new icon is stored on the edit view, where CloseFolderAnimListener later finds it.
        editView.folderIcon = LauncherEditView.createFolderIconFor(editView, cell);
        editView.launcher.setWaitingForResult(true);
        // The refresh comes 300 ms later, after the folder icon is made.
        editView.launcher.refreshEditModeDelayed(300);
    }
}
