/*
 * Draws a flat progress bar: the whole area in the background colour, then a left-aligned bar in
 * the accent colour whose width is the progress fraction of the view width. setProgress stores the
 * value and redraws.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 场景预览卡片上的进度条
 */
public class PreviewItemProgressBar extends View {

    private Paint paint;
    /**
     * Fraction from 0 to 1; the bar starts half full until it is set.
     */
    private float progress = 0.5f;

    public static final int BG_COLOR = SceneShopConstants.primaryColor;
    public static final int PROGRESS_COLOR = SceneShopConstants.accentColor;

    public PreviewItemProgressBar(Context context) {
        super(context);
        paint = new Paint();
    }

    public PreviewItemProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        paint.setColor(BG_COLOR);
        canvas.drawRect(0, 0, width, height, paint);
        paint.reset();

        paint.setColor(PROGRESS_COLOR);
        // For a 200px view at 0.25 the bar spans 50px; values above 1 or below 0 are not clamped.
        canvas.drawRect(0, 0, width * progress, height, paint);
        paint.reset();

        canvas.restore();
    }
}
