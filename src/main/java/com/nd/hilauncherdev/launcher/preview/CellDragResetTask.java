package com.nd.hilauncherdev.launcher.preview;

import com.nd.hilauncherdev.launcher.DragView;

/**
 * Cell drag reset task.
 */
class CellDragResetTask implements Runnable {
    final PreviewCellView cellView;

    /**
     * Stores a {@link PreviewCellView}.
     */
    CellDragResetTask(PreviewCellView cellToggleView) {
        this.cellView = cellToggleView;
    }

    /**
     * Snaps the workspace to the target page, closes the preview and resets the drag view.
     */
    @Override
    public void run() {
        // Runs the drop of a dragged cell: it goes to the cell's target page and then leaves the
        // preview.
        cellView.dropListener.workspace.snapToScreen(
                cellView.targetIndex, 0, false, true, true);
        cellView.dropListener.hide();

        DragView dragView = cellView.dropListener.workspace.getLauncher().getDragController().getDragView();
        if (dragView != null) {
            // Animation mode 0 is set only when a drag view exists.
            dragView.setAnimationMode(0);
        }
    }
}
