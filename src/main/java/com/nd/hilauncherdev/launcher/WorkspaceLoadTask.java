/*
 * Runnable whose run has the workspace load its contents.
 */
package com.nd.hilauncherdev.launcher;

class WorkspaceLoadTask implements Runnable {

    final Workspace workspace;

    WorkspaceLoadTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        workspace.loadWorkspace();
    }
}
