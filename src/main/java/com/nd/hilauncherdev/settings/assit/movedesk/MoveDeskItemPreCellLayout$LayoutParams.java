package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Grid placement of a child. cellX, cellY, spanX and spanY are inputs, and width, height, x and y
 * are outputs of setupPosition.
 */
public class MoveDeskItemPreCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Horizontal location of the item in the grid.
     */
    public int cellX;
    /**
     * Vertical location of the item in the grid.
     */
    public int cellY;
    /**
     * Number of cells spanned horizontally by the item.
     */
    public int spanX;
    /**
     * Number of cells spanned vertically by the item.
     */
    public int spanY;
    /**
     * X coordinate of the view in the layout.
     */
    public int x;
    /**
     * Y coordinate of the view in the layout.
     */
    public int y;

    public MoveDeskItemPreCellLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    public MoveDeskItemPreCellLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * Example: cells of 120 × 100, cellX 1, spanX 2, left and right margins 5 and no padding give
     * width 240 - 10 = 230 and x = 120 + 5 = 125.
     */
    public void setupPosition(int widthSize, int heightSize, int leftPadding, int topPadding) {
        width = widthSize * spanX - (leftMargin + rightMargin);
        height = heightSize * spanY - (topMargin + bottomMargin);
        x = widthSize * cellX + leftPadding + leftMargin;
        y = heightSize * cellY + topPadding + topMargin;
    }
}
