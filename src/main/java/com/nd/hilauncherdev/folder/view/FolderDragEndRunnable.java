/*
 * When run, selects page 1 of the folder's sliding view, shows the delete zone for the drag info
 * in mode 1, and refreshes the selection.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.launcher.DeleteZone;

class FolderDragEndRunnable implements Runnable {
    final FolderSlidingView slidingView;

    FolderDragEndRunnable(FolderSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    @Override
    public void run() {
        // suppressDrop stays set for the page change and refresh, and is cleared at the end.
        this.slidingView.suppressDrop = true;
        this.slidingView.selectPage(1);
        if (this.slidingView.launcher.getFolderPanel().getMode() == 1) {
            ((DeleteZone) this.slidingView.dragController.getDragListener()).showZone(this.slidingView.dragInfo);
        }
        this.slidingView.refreshSelection();
        this.slidingView.suppressDrop = false;
    }
}
