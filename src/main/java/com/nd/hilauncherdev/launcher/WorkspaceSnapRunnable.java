/*
 * A runnable owned by a DragController that handles the first drop listener able to respond, then
 * scrolls and clears dropAccepted. A Workspace outside edit mode, with no folder active, shows the
 * preview manager and may shrink the drag view. Any other visible page is shown when direction is
 * 0 and hidden otherwise. The direction is set through setDirection and is 0 until it is set.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

class WorkspaceSnapRunnable implements Runnable {

    final DragController dragController;

    private int direction;

    WorkspaceSnapRunnable(DragController dragController) {
        this.dragController = dragController;
    }

    void setDirection(int dir) {
        this.direction = dir;
    }

    public void run() {
        int len = dragController.dropListeners.size();
        for (int i = 0; i < len; i++) {
            PageVisibility wv = (PageVisibility) dragController.dropListeners.get(i);

            if (wv == null) {
                continue;
            }

            // resetDragState runs on every Workspace reached, even one skipped below because it is
            // hidden.
            if (wv instanceof Workspace) {
                ((Workspace) wv).getCurrentCellLayout().resetDragState();
            }

            if (wv instanceof Workspace && !((Workspace) wv).isInEditMode() && !dragController.isFolderActive()) {
                if (wv instanceof View && ((View) wv).getVisibility() != View.VISIBLE) {
                    continue;
                }
                // The target is a third of the screen width, divided as integers. For example, a
                // 1080 px screen gives 360, and a 540 px drag view gets a final scale of 360/540 ≈
                // 0.67.
                float scaledTargetWidth = (ScreenMetrics.getScreenWidth(dragController.context) / 3);
                if (dragController.dragView != null && dragController.dragView.getWidth() > scaledTargetWidth) {
                    float scale = scaledTargetWidth / dragController.dragView.getWidth();
                    dragController.dragView.setFinalScale(scale);
                    dragController.dragView.setAnimationMode(2);
                }
                ((Launcher) dragController.context).getPreviewManager().show(1);
            } else {
                // 跳过不可见的页面；文件夹打开时只处理文件夹页面
                if (wv instanceof View) {
                    View view = (View) wv;
                    // A hidden page is skipped; while a folder is active, only a FolderSlidingView
                    // is handled.
                    if (view.getVisibility() != View.VISIBLE
                            || dragController.isFolderActive() && !(view instanceof FolderSlidingView)) {
                        continue;
                    }
                }

                if (direction == 0) {
                    wv.show();
                } else {
                    wv.hide();
                }
            }

            // Only the first listener that is neither null nor skipped is handled; edgeScrollState
            // is reset before the loop exits.
            dragController.edgeScrollState = 0;
            break;
        }

        // This scroll and the reset of dropAccepted run even when no listener was handled.
        dragController.scrollToPage(true, true, false);
        dragController.dropAccepted = false;
    }
}
