/*
 * When the return animation ends, moves the parent's last child back to a saved index. The start
 * and repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 拖动结束的归位动画完成后，把拖动的视图放回它原来在父控件中的次序
 */
class DragAnimationListener implements Animation.AnimationListener {

    private final ViewGroup parent;

    private final int index;

    DragAnimationListener(ToggleDragController controller, ViewGroup parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // bringToFront moved the dragged view to the end of the children.
        int last = parent.getChildCount() - 1;
        // Nothing moves when the index is negative or already the last slot. For example, with
        // five children and index 1, the view at 4 is removed and reinserted at 1, and the views
        // that were at 1 to 3 each shift along by one.
        if (index < 0 || index >= last)
            return;
        View dragged = parent.getChildAt(last);
        parent.removeView(dragged);
        parent.addView(dragged, index);
    }
}
