/*
 * Draws one row of featured links as centered text, one link per column. Its size comes from the
 * owner's list view: the list's inner height split into owner.rows, and the list's inner width.
 * setPage picks the row's items, and select marks the column under an x position. commitSelection
 * reports and opens the marked link, then clears the mark.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.mynavigation.model.NavigationLinkItem;

import java.util.ArrayList;
import java.util.List;

class FeaturedLinkView extends View {

    /**
     * Hit ranges for each column, built once on the first select and kept afterwards, even if the
     * width changes.
     */
    private Rect[] cellRects;
    private int cellHeight;
    private int viewWidth;
    private final Paint textPaint = new Paint();
    private final Paint linePaint = new Paint();
    private List items;
    private int selectedIndex = -1;
    private int textColorSelected;
    private int textColorNormal;
    private boolean underlined = true;

    final NaviFeaturedLinkView owner;

    public FeaturedLinkView(NaviFeaturedLinkView owner, Context context) {
        super(context);
        this.owner = owner;
        initPaints();
    }

    /**
     * Screen level below 6 gives 14 dp, level 6 gives 16, levels 7 and 8 give 18, and 9 and up
     * give 20, converted to pixels.
     */
    private int computeTextSize(Context context) {
        int level = ScreenMetrics.getScreenLevel(context);
        int px = 20;
        if (level < 6) {
            px = 14;
        } else if (level >= 6 && level < 7) {
            px = 16;
        } else if (level >= 7 && level < 9) {
            px = 18;
        } else if (level >= 9) {
            px = 20;
        }
        return ScreenMetrics.dipToPx(context, px);
    }

    /**
     * The rects have zero height because only x is tested. With a width of 700 and 7 columns, each
     * cell is 100 wide: 0..100, 100..200 and so on.
     */
    private void ensureCellRects() {
        if (cellRects == null) {
            cellRects = new Rect[owner.columns];
            int cellWidth = viewWidth / owner.columns;
            for (int i = 0; i < cellRects.length; i++) {
                int position = i * cellWidth;
                Rect rect = new Rect(position, 0, cellWidth + position, 0);
                cellRects[i] = rect;
            }
        }
    }

    private void drawItems(Canvas canvas) {
        // Baseline that roughly centers the text: a cell height of 60 and a text size of 20 give
        // 40.
        int lineY = (int) ((cellHeight + textPaint.getTextSize()) / 2);
        int gap = owner.columns * 2;
        boolean selected;
        for (int i = 0; i < owner.columns; i++) {
            // Needs at least owner.columns items from setPage; the url field is the text drawn.
            String url = ((NavigationLinkItem) items.get(i)).url;
            selected = false;
            if (selectedIndex != -1 && selectedIndex == i) {
                textPaint.setColor(textColorSelected);
                selected = true;
            } else {
                textPaint.setColor(textColorNormal);
            }
            // Center of column i. A width of 700 and 7 columns give a gap of 14, so column 0 is at
            // 50 and column 1 at 150.
            int position = (i * 2 + 1) * viewWidth / gap;
            canvas.drawText(url, position, lineY, textPaint);
            if (selected && underlined) {
                int width = (int) textPaint.measureText(url.substring(0, url.length()));
                canvas.drawLine(position - width / 2, lineY + 3, position + width / 2, lineY + 3, linePaint);
            }
        }
    }

    /**
     * Returns the first column whose range holds x, with both ends inclusive, so x = 100 falls in
     * column 0. Outside every range it returns -1, which clears the mark.
     */
    private int indexAt(float x) {
        int result = -1;
        for (int i = 0; i < cellRects.length; i++) {
            Rect rect = cellRects[i];
            if (x >= rect.left && x <= rect.right) {
                result = i;
                break;
            }
        }
        return result;
    }

    private void initPaints() {
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(computeTextSize(getContext()));
        textColorSelected = ColorUtil.parseColor("#5387de");
        textColorNormal = ColorUtil.parseColor("#414244");
        linePaint.setColor(textColorSelected);
        linePaint.setStrokeWidth(2.0f);
    }

    public void select(float x) {
        ensureCellRects();
        selectedIndex = indexAt(x);
        invalidate();
    }

    /**
     * Copies page p's slice of rows, indices columns*p through columns*(p+1) - 1, for example
     * 7..13 for page 1. rows must be that long, and null rows keeps the old items.
     */
    public void setPage(int page, List rows) {
        if (rows != null) {
            items = new ArrayList();
            for (int i = owner.columns * page; i < owner.columns * (page + 1); i++) {
                NavigationLinkItem item = (NavigationLinkItem) rows.get(i);
                items.add(item);
            }
        }
    }

    /**
     * Only with notifyServer and a valid index is the link reported and its subtitle opened; the
     * mark is cleared and redrawn either way.
     */
    public void commitSelection(boolean notifyServer) {
        if (selectedIndex >= 0 && items != null && selectedIndex < items.size()) {
            if (notifyServer) {
                StatisticsReporter.report(getContext(), 8008061, ((NavigationLinkItem) items.get(selectedIndex)).url);
                ActivityUtils.open(getContext(), ((NavigationLinkItem) items.get(selectedIndex)).subtitle);
            }
        }
        selectedIndex = -1;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored. A list 130 high with 5 px top and bottom padding and 2
        // rows gives a cell 60 high.
        cellHeight = (owner.listView.getHeight() - owner.listView.getPaddingTop() - owner.listView.getPaddingBottom()) / owner.rows;
        viewWidth = owner.listView.getWidth() - owner.listView.getPaddingLeft() - owner.listView.getPaddingRight();
        setMeasuredDimension(viewWidth, cellHeight);
    }
}
