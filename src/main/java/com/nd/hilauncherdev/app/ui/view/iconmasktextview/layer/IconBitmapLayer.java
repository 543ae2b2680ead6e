/*
 * Draws a caller-supplied bitmap stretched into caller-supplied bounds with a caller-supplied
 * paint. Nothing is drawn until both the bitmap and the bounds are set. The paint may stay null,
 * and Canvas then uses default drawing settings.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;

/**
 * Icon 层
 *
 */
public class IconBitmapLayer extends DrawStrategy {

    /**
     * 图标
     */
    private Bitmap bitmap;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 绘制区域
     */
    private Rect bounds;

    @Override
    public IconLayer getType() {
        return IconLayer.Icon;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != bitmap && null != bounds) {
            // A null source rectangle takes the whole bitmap and scales it to fill bounds, so the
            // aspect ratio follows bounds.
            canvas.drawBitmap(bitmap,null, bounds, paint);
        }
    }
}
