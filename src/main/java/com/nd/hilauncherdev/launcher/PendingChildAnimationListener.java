/*
 * An animation listener that, when the animation ends, moves the drag controller's source view
 * back to a child index of the parent that was captured at construction; start and repeat events
 * are ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * When the dragged view has flown back, it returns to its place among its parent's children.
 */
class PendingChildAnimationListener implements Animation.AnimationListener {
    final DragController controller;
    private final ViewGroup parent;
    private final int index;

    PendingChildAnimationListener(DragController controller, ViewGroup parent, int index) {
        this.controller = controller;
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = controller.sourceView;
        // Nothing happens if the view is gone or now belongs to another parent. The index is
        // clamped to the child count after removal: index 5 with 3 children left gives 3, which
        // appends the view at the end.
        if (view != null && view.getParent() == parent) {
            parent.removeView(view);
            parent.addView(view, Math.max(0, Math.min(index, parent.getChildCount())));
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
