package com.nd.hilauncherdev.launcher.preview;

/**
 * Cell toggle task.
 */
class CellToggleTask implements Runnable {
    final PreviewCellView cellView;

    /**
     * Stores a {@link PreviewCellView}.
     */
    CellToggleTask(PreviewCellView cellToggleView) {
        this.cellView = cellToggleView;
    }

    /**
     * Scales the cell up or down depending on its highlight state.
     */
    @Override
    public void run() {
        // Scales the cell up while it is highlighted and back down otherwise.
        if (cellView.highlightActive) {
            cellView.scaleUp();
        } else {
            cellView.scaleDown();
        }
    }
}
