/*
 * Best-recommendation tile that paints a rounded rectangle behind its children, in a color given
 * as a hex string.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nd.hilauncherdev.kitset.util.ColorUtil;

/**
 * 精品推荐的itemview
 *
 */
public class RecommendBestItemView extends NavBestItemLayout {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private float radiusX = 4.0f;
    private float radiusY = 4.0f;

    public RecommendBestItemView(Context context) {
        super(context);
    }

    public RecommendBestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendBestItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Parses the hex string through ColorUtil and repaints the tile in the new color.
     */
    public void setColorFromHex(String color) {
        int co = ColorUtil.parseColor(color);
        paint.setColor(co);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before super.dispatchDraw so the children appear on top of the background.
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The background covers the spec's width and height, read after super.onMeasure, with 4 px
        // corner radii.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        rect.set(0, 0, width, height);
    }

}
