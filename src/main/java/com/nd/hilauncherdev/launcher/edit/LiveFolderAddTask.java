/*
 * Adds the live folder through LauncherAddUtils and then clears the edit view's adding flag.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.launcher.LauncherAddUtils;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;

/**
 * Adds a live folder once the workspace has left its preview.
 */
class LiveFolderAddTask implements Runnable {
    final LauncherEditView editView;
    private final LiveFolderInfo info;

    LiveFolderAddTask(LauncherEditView editView, LiveFolderInfo info) {
        this.editView = editView;
        this.info = info;
    }

    @Override
    public void run() {
        LauncherAddUtils.addItem(editView.launcher, info);
        // The flag is cleared only after addItem returns.
        editView.addingItem = false;
    }
}
