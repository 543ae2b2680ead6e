/*
 * Draws a one-line legend of four colored squares, each followed by its label, from left to right.
 * onMeasure records the view height, and every draw restarts the layout through updateLayout so
 * the row is centered on that height.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 说明文字和颜色的view
 *
 */
public class ExplainView extends View {

    /**
     * 颜色-文字
     */
    private Paint textPaint;

    private int padding;

    /**
     * Same colors, in the same order, as the four sectors AnimView draws in its finished state;
     * labels pairs with these by index.
     */
    private int[] colors;

    private String[] labels;

    private Rect clipRect = new Rect();

    private int legendY;

    private int legendX;

    private int baseline;

    private int cursorX;

    private int lineHeight;

    private float measuredWidth;

    private float measuredHeight;

    public ExplainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public ExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ExplainView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(ScreenMetrics.dpToPx(mContext, 12.0F));
        textPaint.setStyle(Paint.Style.FILL);

        padding = ScreenMetrics.dpToPx(mContext, 10.0F);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) - 10;

        // Runs before any measure, while measuredHeight is still 0; onDraw recomputes the layout.
        updateLayout();

        colors = new int[] { Color.parseColor("#01d9cc"), Color.parseColor("#9be200"),
                Color.parseColor("#ff7f24"), Color.parseColor("#774dff") };
        labels = new String[] {
                mContext
                        .getString(R.string.mycleaner_clean_scaning_bigfile),
                mContext.getString(R.string.mycleaner_clean_scaning_apkfile),
                mContext.getString(R.string.mycleaner_left_color_hit),
                mContext.getString(R.string.mycleaner_other_color_hit), };
    }

    private void setClipRect(int x, int y, int x2, int y2) {
        clipRect.left = x;
        clipRect.top = y;
        clipRect.right = x2;
        clipRect.bottom = y2;
    }

    private void updateLayout() {
        legendX = 1;
        // Squares are padding pixels on a side, and this centers them vertically; e.g. height 100
        // and padding 30 give a top of 35 and a bottom of 65.
        legendY = (int) (measuredHeight - padding) / 2;

        cursorX = legendX + padding;
        baseline = legendY + padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateLayout();
        int count = colors.length;
        for (int i = 0; i < count; i++) {
            canvas.save();
            // The square spans legendX to cursorX and legendY to baseline; drawColor fills only
            // that clip, and restore removes the clip before the label is drawn.
            setClipRect(legendX, legendY, cursorX, baseline);
            canvas.clipRect(clipRect);
            canvas.drawColor(colors[i]);
            canvas.restore();
            String label = labels[i];
            int legendWidth = (int) textPaint.measureText(label, 0, label.length());
            // The label starts right after the square, with its baseline at the square's bottom
            // edge.
            canvas.drawText(label, legendX + padding, legendY + padding, textPaint);
            // The next entry starts 5 px after this label; e.g. padding 30 and label width 60 put
            // the first square at 1 to 31 and the next legendX at 31+60+5 = 96.
            legendX = cursorX + legendWidth + 5;
            cursorX = legendX + padding;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only records the spec sizes; the measured dimension itself is left to super.
        float newMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (newMeasureWidth != measuredWidth) {
            measuredWidth = newMeasureWidth;
        }
        float newMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (newMeasureHeight != measuredHeight) {
            measuredHeight = newMeasureHeight;
        }
    }
}
