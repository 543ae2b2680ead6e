/*
 * Arranges screen thumbnails in a grid, filling rows left to right. Each onMeasure picks the grid
 * from the child count and measures every child to the same exact cell size. It caches that cell
 * size in fields, and onLayout then uses them to place the visible children. Up to 6 children get
 * 2 rows by 3 columns with a 10 dp gap under each row; more get 3 rows by 4 columns with no gap.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class MoveDeskItemPreScaleWorkspace extends ViewGroup {

    private final int basePadding = 10;
    private int sideMargin;
    private int verticalGap;
    /**
     * These starting values are overwritten by every measure pass.
     */
    private int rowCount = 3;
    private int columnCount = 3;
    private int cellWidth, cellHeight;

    public MoveDeskItemPreScaleWorkspace(Context context) {
        super(context);
    }

    public MoveDeskItemPreScaleWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveDeskItemPreScaleWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Relies on the cell size cached by the last onMeasure.
        final int width = cellWidth;
        final int height = cellHeight;
        int count = getChildCount();
        int x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childLeft = x * (width + sideMargin * 2) + sideMargin;
                // Row y starts at y times one cell height plus the gap; with gap 0 the rows touch.
                final int childTop = y * (height + verticalGap);
                final int childRight = childLeft + width;
                final int childBottom = childTop + height;
                child.layout(childLeft, childTop, childRight, childBottom);
                // The row break uses the visible column position, so GONE children take no slot
                // and do not count toward column wrapping.
                if (x + 1 >= columnCount) {
                    x = 0;
                    y++;
                } else {
                    x++;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }
        int count = getChildCount();
        // Seven screens switch to 3 by 4, giving 12 slots; six stay at 2 by 3, giving exactly 6.
        if (count > 6) {
            rowCount = 3;
            columnCount = 4;
            verticalGap = 0;
        } else {
            rowCount = 2;
            columnCount = 3;
            verticalGap = ScreenMetrics.dpToPx(getContext(), basePadding);
        }
        // With sideMargin at its default 0, width 720 over 4 columns gives cells 180 wide. Height
        // 600 over 3 rows with no gap gives 200. In the 2-row case a gap of 20 px gives (600 - 40)
        // / 2 = 280.
        cellWidth = (widthSize - sideMargin * columnCount * 2) / columnCount;
        cellHeight = (heightSize - verticalGap * rowCount) / rowCount;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are measured too, though onLayout skips them.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
