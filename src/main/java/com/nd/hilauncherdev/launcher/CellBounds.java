/*
 * Holds one item's cell position and its span in cells, tied to its owning CellAnimator.
 */
package com.nd.hilauncherdev.launcher;

class CellBounds {
    final CellAnimator owner;
    int cellX, cellY;
    int spanX, spanY;
    public CellBounds(CellAnimator owner, int cellX, int cellY, int spanX, int spanY){
        this.owner = owner;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
