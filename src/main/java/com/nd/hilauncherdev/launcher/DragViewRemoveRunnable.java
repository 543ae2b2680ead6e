/*
 * When run, detaches the given DragView from its parentLayer view group.
 */
package com.nd.hilauncherdev.launcher;

class DragViewRemoveRunnable implements Runnable {

    final DragView dragView;

    DragViewRemoveRunnable(DragView dragView) {
        this.dragView = dragView;
    }

    public void run() {
        dragView.parentLayer.removeView(dragView);
    }
}
