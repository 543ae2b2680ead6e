/*
 * Runnable that redraws a folder's icon view, if it has one, and then refreshes the workspace
 * screen the folder sits on; it touches views, so it belongs on the main thread.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Redraws a folder's icon after its contents changed.
 */
class FolderUpdateTask implements Runnable {
    final Launcher launcher;
    private final FolderInfo folderInfo;

    FolderUpdateTask(Launcher launcher, FolderInfo folderInfo) {
        this.launcher = launcher;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        if (folderInfo.iconView != null) {
            folderInfo.iconView.invalidate();
        }
        launcher.workspace.refreshScreen(folderInfo.screen);
    }
}
