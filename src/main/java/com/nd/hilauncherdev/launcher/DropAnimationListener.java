/*
 * Completes a drop onto the delete zone when the fling animation ends, replaying the drag enter
 * with the saved position, offsets and item. The constructor captures everything the drop needs,
 * and the drop runs later, once the animation has finished.
 */
package com.nd.hilauncherdev.launcher;

import android.view.animation.Animation;

/**
 * When an item flung onto the delete zone has arrived, the zone takes it as a drop (removes or
 * uninstalls it), its source is told, and the drag ends.
 */
class DropAnimationListener implements Animation.AnimationListener {
    final DeleteZoneTextView zone;
    private final ViewStateListener dragSource;
    private final int x;
    private final int y;
    private final int xOffset;
    private final int yOffset;
    private final Object info;
    private final boolean freeEmptyCells;

    DropAnimationListener(DeleteZoneTextView zone, ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
            Object info, boolean freeEmptyCells) {
        this.zone = zone;
        this.dragSource = dragSource;
        this.x = x;
        this.y = y;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.info = info;
        this.freeEmptyCells = freeEmptyCells;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The zone's dropped flag lets only the first animation end act, so the item is never
        // dropped twice.
        if (!zone.dropped) {
            zone.dropped = true;
            zone.onDragEnter(dragSource, x, y, xOffset, yOffset, null, info);
            dragSource.onViewStateChanged(zone, true);
            // The source is told of the drop first; only then does the drag controller end the
            // drag as successful.
            zone.dragController.endDrag(true);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
