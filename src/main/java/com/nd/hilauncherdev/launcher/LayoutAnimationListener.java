/*
 * Finishes one view's move in an animated cell-layout reorder, holding the target cell and, for
 * hidden items, an AnimationSet to replay. onAnimationStart and onAnimationEnd toggle the
 * animator's shared animating flag. When the animation ends and the layout's controller is
 * inactive, the item mover sends the view to the pixel position computed from params.pixelX and
 * params.pixelY. When the controller is active, the listener commits targetX and targetY into the
 * layout params and requests a layout. It then either replays the hidden item's animations or
 * reports that the reorder has finished.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.nd.hilauncherdev.kitset.DrawerToggler;

import java.util.Map;
import java.util.Set;

class LayoutAnimationListener implements Animation.AnimationListener {

    final CellAnimator owner;
    private final CellLayout.LayoutParams params;
    private final View view;
    private final int targetX;
    private final int targetY;
    private final boolean lastInBatch;
    private final AnimationSet animationSet;

    LayoutAnimationListener(CellAnimator animator, CellLayout.LayoutParams layoutParams, View view,
            int targetX, int targetY, AnimationSet animationSet, boolean isLast) {
        owner = animator;
        this.params = layoutParams;
        this.view = view;
        this.targetX = targetX;
        this.targetY = targetY;
        this.animationSet = animationSet;
        lastInBatch = isLast;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        params.skipLayout = false;
        owner.animating = false;
        view.clearAnimation();
        if (!owner.cellLayout.getController().isActive()) {
            int pixel[] = CellLayoutConfig.getCellPixelPosition(params.pixelX, params.pixelY);
            owner.cellLayout.getItemMover().moveView(view, pixel, null);
        } else {
            params.cellX = targetX;
            params.cellY = targetY;
            view.requestLayout();
            // Hidden items restart their set and register it in owner.animations once. Every
            // stored animation then gets the same start time, so they all run in step.
            if (params.hidden) {
                view.startAnimation(animationSet);
                if (!owner.animations.containsKey(view))
                    owner.animations.put(view, animationSet);
                // restart every running animation together
                for (Map.Entry entry : (Set<Map.Entry>) owner.animations.entrySet())
                    ((Animation) entry.getValue())
                            .setStartTime(AnimationUtils.currentAnimationTimeMillis());
            }
            else {
                // Only the last listener of a batch calls onReorderFinished, and only when no
                // registered animations remain.
                if ((lastInBatch) && (owner.animations.size() == 0))
                    owner.cellLayout.onReorderFinished();
                owner.cellLayout.notifyLayoutChanged(true);
            }
            // The edit state is checked after the layout change is reported, so editing can end or
            // the layout can be redrawn before the final refresh.
            if ((owner.cellLayout.isEditing()) && (!owner.cellLayout.getController().isActive()))
                owner.cellLayout.finishEditing();
            if ((owner.cellLayout.isEditing()) && (DrawerToggler.isToggled(owner.cellLayout))
                    && (owner.cellLayout.getController().isActive()))
                owner.cellLayout.invalidate();
            owner.cellLayout.refresh();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }
}
