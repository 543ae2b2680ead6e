/*
 * Animation listener that acts only when the animation ends. It then posts a DragCleanupRunnable
 * to the drag view's handler with a 100 ms delay, handing over the child and both view groups.
 * Start and repeat events do nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class DragAnimationEndListener implements Animation.AnimationListener {

    final DragView dragView;
    private final View child;
    private final ViewGroup parentGroup;
    private final ViewGroup containerGroup;

    /**
     * 动画结束后延时移除child
     */
    DragAnimationEndListener(DragView dragView, View child, ViewGroup parentGroup, ViewGroup containerGroup) {
        this.dragView = dragView;
        this.child = child;
        this.parentGroup = parentGroup;
        this.containerGroup = containerGroup;
    }

    public void onAnimationEnd(Animation animation) {
        // The runnable gets this listener so it can reach dragView; child, parentGroup and
        // containerGroup are passed on unchanged.
        dragView.handler.postDelayed(new DragCleanupRunnable(this, child, parentGroup, containerGroup), 100);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
