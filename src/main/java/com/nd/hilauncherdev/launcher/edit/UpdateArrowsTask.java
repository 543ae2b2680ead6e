/*
 * Refreshes the edit view's page arrows when run.
 */
package com.nd.hilauncherdev.launcher.edit;

/**
 * Shows the page arrows again once the edit pages have settled.
 */
class UpdateArrowsTask implements Runnable {
    final LauncherEditView editView;

    UpdateArrowsTask(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        editView.updateNavArrows();
    }
}
