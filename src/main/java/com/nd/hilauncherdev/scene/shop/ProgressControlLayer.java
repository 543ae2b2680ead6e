/*
 * A layout that paints a progress bar behind its children: the background colour across the whole
 * area, then the accent colour over the left part given by the progress fraction, then the
 * children on top. Nothing in this class changes progress after construction, so the accent part
 * stays empty.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 进度覆盖层
 */
public class ProgressControlLayer extends RelativeLayout {

    private Paint paint;
    private float progress = 0.0f;
    private Rect rect = new Rect();

    public static final int BG_COLOR = SceneShopConstants.primaryColor;
    public static final int PROGRESS_COLOR = SceneShopConstants.accentColor;

    public ProgressControlLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();

        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        paint.setColor(BG_COLOR);
        canvas.drawRect(rect, paint);
        paint.reset();

        // The width is truncated to whole pixels, so at 0.5 on a 101px layout the bar covers 50px.
        rect.set(0, 0, (int) (getMeasuredWidth() * progress), getMeasuredHeight());
        paint.setColor(PROGRESS_COLOR);
        canvas.drawRect(rect, paint);
        paint.reset();

        canvas.restore();
        // Children are drawn last so that they sit above both rectangles.
        super.dispatchDraw(canvas);
    }

}
