/*
 * Deferred drop that captures an item, its target cell and span, the drag view and the drag tag,
 * and when run hands them to the workspace's drop helper.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 在当屏添加项
 * 
 */
class WorkspaceDropTask implements Runnable {

    final Workspace workspace;

    private final ViewStateListener item;

    private final int cellX;

    private final int cellY;

    private final int spanX;

    private final int spanY;

    private final DragView dragView;

    private final Object dragTag;

    WorkspaceDropTask(
            Workspace workspace, 
            ViewStateListener item,
            int cellX, 
            int cellY, 
            int spanX, 
            int spanY,
            DragView dragView,
            Object dragTag) {
        this.workspace = workspace;
        this.item = item;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.dragTag = dragTag;
    }

    @Override
    public void run() {
        workspace.dropHelper.onDrop(item, cellX, cellY, spanX, spanY, dragView, dragTag);
        // The drop is marked complete only after the helper has placed the item; onDropFinished
        // follows, and launcher updates are resumed last, so they stay paused until placement and
        // cleanup are done.
        workspace.dropCompleted = true;
        workspace.onDropFinished();
        workspace.launcher.resumeUpdates();
    }
}
