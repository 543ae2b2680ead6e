/*
 * Adds a grid cell position (cellX, cellY) to FrameLayout layout parameters; the two-argument
 * constructor leaves both at 0.
 */
package com.nd.hilauncherdev.launcher;

import android.widget.FrameLayout;

/**
 * FrameLayout layout parameters with a cell position.
 */
public class CellLayoutParams extends FrameLayout.LayoutParams {
    public int cellX;
    public int cellY;

    public CellLayoutParams(int width, int height) {
        super(width, height);
    }

    public CellLayoutParams(int width, int height, int cellX, int cellY){
        super(width, height);
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
