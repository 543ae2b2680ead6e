/*
 * CellLayout fills this in on each touch down, and findCellForSpan later takes that page's vacant
 * areas in row-major order and returns the first one whose whole span is also clear in occupied.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * The cell under a long press on a page: the view there, if any, and its cell and span; also
 * answers where an item of a given span still fits on that page.
 */
public class CellInfo {
    public View cell;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int screen;
    CellLayout layout;
    /**
     * Cells to treat as taken besides the page's own children, row by row; may be null.
     */
    boolean[] occupied;

    /**
     * Finds a free area of the span on the page; the cell goes into result.
     */
    public boolean findCellForSpan(int[] result, int spanX, int spanY) {
        if (layout == null) {
            return false;
        }
        int countX = layout.getCellCountX();
        // Candidates arrive top row first and left to right within a row, so the first free one is
        // the upper-left-most fit.
        for (int[] cell : layout.findVacantCells(spanX, spanY, null)) {
            if (isFree(cell, spanX, spanY, countX)) {
                result[0] = cell[0];
                result[1] = cell[1];
                return true;
            }
        }
        return false;
    }

    private boolean isFree(int[] cell, int spanX, int spanY, int countX) {
        if (occupied == null) {
            return true;
        }
        for (int x = cell[0]; x < cell[0] + spanX; x++) {
            for (int y = cell[1]; y < cell[1] + spanY; y++) {
                // Row-major index, e.g. on a 4-column page cell (1, 2) is 2*4+1 = 9. Indexes past
                // the array's end count as free.
                int index = y * countX + x;
                if (index < occupied.length && occupied[index]) {
                    return false;
                }
            }
        }
        return true;
    }
}
