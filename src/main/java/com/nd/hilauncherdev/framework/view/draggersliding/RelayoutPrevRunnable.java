/*
 * Runnable that calls relayoutChildren on the DraggerLayout it was built with, so the relayout can
 * be posted to run later rather than done inline.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

/**
 * 放下后延时重排与当前屏相邻的页面
 */
class RelayoutPrevRunnable implements Runnable {
    final DraggerSlidingView view;

    private final DraggerLayout layout;

    RelayoutPrevRunnable(DraggerSlidingView view, DraggerLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.relayoutChildren();
    }
}
