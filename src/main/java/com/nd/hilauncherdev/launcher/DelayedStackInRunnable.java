/*
 * A Runnable for delayed posting; when run it has the controller destroy its drag view, without
 * checking whether a drag is in progress.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Removes the floating copy once the dragged items have flown back into their stack.
 */
class DelayedStackInRunnable implements Runnable {
    final DragController controller;

    DelayedStackInRunnable(DragController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.destroyDragView();
    }
}
