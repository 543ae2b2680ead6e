/*
 * Snaps a dragged rectangle onto the cell grid, then hands it to the drag controller to drop the
 * stored view and intent there.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

class DropRectCallback implements RectCallback {
    final DragController2 owner;
    private final View targetView;
    private final Intent intent;

    DropRectCallback(DragController2 owner, View targetView, Intent intent) {
        this.owner = owner;
        this.targetView = targetView;
        this.intent = intent;
    }

    @Override
    public void onRectChanged(RectF r) {
        // Both corners are turned into cell indices and back into pixels, so the rectangle's
        // origin lands on its top-left cell's origin.
        int[] verTopLeftCell = CellLayoutConfig.pixelToCell((int) r.left, (int) r.top);
        int[] vericalBottomRightCell = CellLayoutConfig.pixelToCell((int) r.right,
                (int) r.bottom);
        int[] vertopleft = CellLayoutConfig.getCellPixelPosition(
                verTopLeftCell[0], verTopLeftCell[1]);
        int[] botomRight = CellLayoutConfig.getCellPixelPosition(
                vericalBottomRightCell[0], vericalBottomRightCell[1]);
        // The right and bottom edges add one cell size to the bottom-right cell's origin so that
        // cell is fully covered; the passed rect is changed in place before dropToRect sees it.
        r.set(vertopleft[0], vertopleft[1], botomRight[0]
                + CellLayoutConfig.getCellWidth(), botomRight[1]
                + CellLayoutConfig.getCellHeight());

        this.owner.dropToRect(this.targetView, this.intent, r);
    }
}
