/*
 * Refreshes the children of each workspace screen, skipping any index for which no cell layout is
 * returned, and then refreshes the workspace icons.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 刷新桌面视窗中的所有屏和桌面图标
 * 
 */
class WorkspaceRefreshChildrenTask implements Runnable {

    final Workspace workspace;

    WorkspaceRefreshChildrenTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        // 刷新每一屏
        int childCount = workspace.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (workspace.getCellLayout(i) != null) {
                workspace.getCellLayout(i).refreshChildren();
            }
        }
        // 刷新桌面图标
        workspace.refreshIcons();
    }

}
