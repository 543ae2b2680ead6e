/*
 * Shows the controller's drag view when run, but only if a drag is still in progress and the view
 * exists, so a drag that ended before the delay stays hidden.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * In delayed mode the floating copy shows only once the drag has lasted a moment.
 */
class DelayedDragStartRunnable implements Runnable {
    final DragController controller;

    DelayedDragStartRunnable(DragController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.isDragging() && controller.dragView != null) {
            controller.dragView.setVisibility(View.VISIBLE);
        }
    }
}
