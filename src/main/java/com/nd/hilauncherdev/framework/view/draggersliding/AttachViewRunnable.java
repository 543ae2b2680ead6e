/*
 * Deferred task, posted by the sliding view after a drop, that lays out a page's children except
 * the dragged view.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

class AttachViewRunnable implements Runnable {
    final DraggerSlidingView view;

    private final DraggerLayout layout;

    AttachViewRunnable(DraggerSlidingView cellLayout,
            DraggerLayout layout) {
        this.view = cellLayout;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.relayoutWithoutChild(this.view.draggedView);
    }
}
