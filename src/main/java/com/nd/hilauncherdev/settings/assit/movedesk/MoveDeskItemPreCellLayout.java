/*
 * Lays children out on a row-by-column grid for a full-size preview page, 4 by 4 until
 * setCellCount changes it. onMeasure divides the size left after the background's padding into
 * equal cells. Each child's MoveDeskItemPreCellLayout$LayoutParams then turns its cellX, cellY,
 * spanX and spanY into a pixel rectangle, and the child is measured to exactly that size. onLayout
 * just places each child at the stored x and y, so every child must carry those layout params.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MoveDeskItemPreCellLayout extends ViewGroup {

    private int rowCount = 4;
    private int columnCount = 4;

    public MoveDeskItemPreCellLayout(Context context) {
        super(context);
    }

    public MoveDeskItemPreCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreCellLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both counts must be positive because onMeasure divides by them; requestLayout makes the next
     * pass use the new grid.
     */
    public void setCellCount(int row, int col) {
        rowCount = row;
        columnCount = col;
        requestLayout();
    }

    @Override
    public void addView(View child, int index,
            ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses only the x, y, width and height filled in by the last onMeasure, ignoring the l and
        // t arguments.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MoveDeskItemPreCellLayout$LayoutParams lp = (MoveDeskItemPreCellLayout$LayoutParams) child.getLayoutParams();
            final int childLeft = lp.x;
            final int childTop = lp.y;
            child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cell size is derived from the given size, so an unbounded dimension has nothing to
        // divide.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }
        final Rect padding = new Rect();
        final int leftPadding, rightPadding, topPadding, bottomPadding;
        // Padding comes from the background drawable's padding rectangle, not from the view's own
        // padding.
        if (getBackground() != null) {
            getBackground().getPadding(padding);
            leftPadding = padding.left;
            topPadding = padding.top;
            rightPadding = padding.right;
            bottomPadding = padding.bottom;
        } else {
            leftPadding = 0;
            topPadding = 0;
            rightPadding = 0;
            bottomPadding = 0;
        }
        // Integer division drops the remainder. For example, width 482 with no padding and 4
        // columns gives cells 120 wide, and the last 2 pixels stay empty.
        int cellWidth = (widthSize - leftPadding - rightPadding) / columnCount;
        int cellHeight = (heightSize - topPadding - bottomPadding) / rowCount;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MoveDeskItemPreCellLayout$LayoutParams lp = (MoveDeskItemPreCellLayout$LayoutParams) child.getLayoutParams();
            // With cellWidth 120, cellX 1, spanX 2 and zero margins and padding, the child gets x
            // 120 and width 240.
            lp.setupPosition(cellWidth, cellHeight, leftPadding, topPadding);
            int childWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
