/*
 * Holds a badge bitmap, its paint and its bounds, and draws the bitmap unscaled at the top-left
 * corner of the bounds.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 角标图层：角标图片以 bounds 的左上角为原点；textBounds 为角标文字的位置
 */
public class BadgeLayer {
    private Bitmap bitmap;
    private Paint paint;
    private Rect bounds;
    private Rect textBounds;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setTextBounds(Rect textBounds) {
        this.textBounds = textBounds;
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn without both a bitmap and bounds.
        if (bitmap == null || bounds == null) {
            return;
        }
        // Only the left and top of the bounds are used, so the bitmap keeps its own size, and a
        // null paint draws with defaults.
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
    }
}
