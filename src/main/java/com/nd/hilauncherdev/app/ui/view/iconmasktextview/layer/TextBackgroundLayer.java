/*
 * Fills a black rounded rectangle behind the icon text. Callers fetch the RectF through getRect
 * and set its coordinates in place, and the layer draws whatever that RectF holds at draw time.
 * setAlpha copies the alpha into the paint.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;

/**
 * 文字背景层
 *
 */
public class TextBackgroundLayer extends DrawStrategy {

    protected RectF rect = new RectF();

    /**
     * 填充画笔
     */
    private Paint paint;

    /**
     * Kept only as a record; drawing uses the alpha already copied into the paint by setAlpha.
     */
    private int alpha;

    public TextBackgroundLayer(Context context) {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    @Override
    public IconLayer getType() {
        return IconLayer.TextBackground;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    public RectF getRect() {
        return rect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Corner radius is 8 on both axes, and the RectF starts at all zeros, so nothing is
        // visible until the caller fills it.
        canvas.drawRoundRect(rect, 8, 8, paint);
    }
}
