/*
 * Runnable that resumes launcher updates after a dialog click, reaching the launcher through the
 * click listener's workspace.
 */
package com.nd.hilauncherdev.launcher;

class DialogClickDelayedTask implements Runnable {

    final WorkspaceDialogClickListener listener;

    DialogClickDelayedTask(WorkspaceDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.workspace.launcher.resumeUpdates();
    }
}
