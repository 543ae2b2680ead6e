/*
 * Runnable that asks the launcher, reached through the workspace, to refresh the whole workspace.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 刷新桌面视窗
 * 
 */
class WorkspaceRefreshTask implements Runnable {

    final Workspace workspace;

    WorkspaceRefreshTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        workspace.launcher.refreshWorkspace();
    }
}
