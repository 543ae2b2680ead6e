/*
 * Runnable whose run refreshes the workspace icons.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 刷新桌面图标
 * 
 */
class WorkspaceIconTask implements Runnable {

    final Workspace workspace;

    WorkspaceIconTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        workspace.refreshIcons();
    }
}
