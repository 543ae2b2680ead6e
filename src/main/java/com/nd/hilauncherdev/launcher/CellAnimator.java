/*
 * There is one per CellLayout. The layout sets active, animating and the animations map, and
 * moveView drops a view's animation entry before asking the layout to move it.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

import java.util.HashMap;

/**
 * Moves the children of one CellLayout while items are reordered under a drag, and keeps the
 * animations that are still running.
 */
public class CellAnimator {

    final CellLayout cellLayout;
    final HashMap animations = new HashMap();
    boolean animating;
    boolean active;

    CellAnimator(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    /**
     * True while a drag reorders the cells of the layout.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Puts the view back at the cell under the given pixel position.
     */
    public void moveView(View view, int[] pixel, CellLayout source) {
        // The entry goes first so that the move does not leave a finished animation recorded for
        // the view.
        animations.remove(view);
        cellLayout.moveChildTo(view, pixel, source);
    }
}
