/*
 * A Drawable that draws a single bitmap at its top-left corner. The bitmap's size, fixed at
 * construction and 0 for a null bitmap, is reported as both the intrinsic and the minimum size.
 * Alpha and color filter calls are ignored, and the opacity is always TRANSLUCENT.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 绘制单个Bitmap的Drawable。
 */
public class LauncherBitmapDrawable extends Drawable {

    private int width;
    private int height;

    private Bitmap bitmap;

    public LauncherBitmapDrawable(Bitmap btm) {
        super();
        bitmap = btm;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = height = 0;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void draw(Canvas canvas) {
        // Draws at (0,0) at the bitmap's own size; getBounds() is not consulted.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
