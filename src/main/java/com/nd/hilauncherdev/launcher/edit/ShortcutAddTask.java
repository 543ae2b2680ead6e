/*
 * Adds a shortcut with the given title at the given cell, then clears the edit view's adding flag.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.launcher.LauncherAddUtils;

/**
 * Adds a named shortcut once the workspace has left its preview.
 */
class ShortcutAddTask implements Runnable {
    final LauncherEditView editView;
    private final int[] cell;
    private final String title;

    ShortcutAddTask(LauncherEditView editView, int[] cell, String title) {
        this.editView = editView;
        this.cell = cell;
        this.title = title;
    }

    @Override
    public void run() {
        LauncherAddUtils.addShortcut(editView.launcher, cell, title);
        // The flag is cleared only after the add call returns.
        editView.addingItem = false;
    }
}
