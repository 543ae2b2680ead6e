/*
 * Delayed hover action posted by DraggerSlidingView for a resting pointer. Region 0 moves the
 * dragged view before the target, 2 moves it after, and 1 marks a pending update and calls
 * onHoverRelayout.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

class HoverRunnable implements Runnable {
    final DraggerSlidingView view;

    private View hoverView;
    private int region;
    private int page;

    HoverRunnable(DraggerSlidingView dlayout, View hoverView, int region,
            int page) {
        this.view = dlayout;
        this.hoverView = hoverView;
        this.region = region;
        this.page = page;
    }

    @Override
    public void run() {

        // 仅当仍停留在创建时的页面才执行
        if (this.page == this.view.getCurrentScreen()) {
        (this.view).runningHover = true;
        switch (region) {
        case 0:
           view.moveTargetBackward();
            break;

        case 1:
            view.pendingUpdate = true;
            this.view.onHoverRelayout(this.view.draggedView, this.hoverView, this.view.dragView);
            break;

        case 2:
           view.moveTargetForward();
            break;

        default:
            break;
        }
       (this.view).runningHover = false;
        }
    }
}
