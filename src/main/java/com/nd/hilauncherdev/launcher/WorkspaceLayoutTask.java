/*
 * Publishes workspace geometry to CellUtils' static fields, then moves to the current screen,
 * refreshes the screen layout and refreshes the launcher's workspace layer.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 计算视窗坐标并定位当前屏
 *
 */
class WorkspaceLayoutTask implements Runnable {

    final Workspace workspace;

    WorkspaceLayoutTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        CellUtils.visibleTop = workspace.getVisibleTop();
        // The vertical center is the middle of the cell area relative to the visible top: cell
        // area top 100, height 1000 and visible top 50 give 550.
        CellUtils.cellAreaTop = workspace.getCellAreaTop();
        // 视窗的水平中点
        CellUtils.centerX = workspace.getPageWidth() / 2;
        // 视窗的垂直中点(减去可视区域的Top偏移量)
        CellUtils.centerY = workspace.getCellAreaTop() + workspace.getCellAreaHeight() / 2 - workspace.getVisibleTop();

        // 进入屏幕
        workspace.moveToScreen(workspace.currentScreen);
        workspace.refreshScreenLayout();

        workspace.launcher.workspaceLayer.refresh();
    }
}
