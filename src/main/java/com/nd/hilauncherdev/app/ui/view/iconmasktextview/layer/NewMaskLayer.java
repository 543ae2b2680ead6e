/*
 * Draws the bitmap from ResourceBitmapCache.getFallbackBitmap at its natural size, with its right
 * edge at right and its top at top. The bitmap and its width are taken once at construction. If
 * setRight and setTop are never called, both stay zero and the bitmap is drawn wholly left of the
 * canvas origin.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;

/**
 * 新应用遮罩层
 *
 */
public class NewMaskLayer extends DrawStrategy {

    //"new"标记位图
    private Bitmap bitmap;

    /**
     * 遮罩层的宽度
     */
    private int width;

    /**
     * 本次绘制的顶部
     */
    private int top;

    /**
     * 本次绘制的右侧
     */
    private int right;

    public NewMaskLayer(Context context) {
        Resources resources = context.getResources();
        bitmap = ResourceBitmapCache.getInstance().getFallbackBitmap(resources);
        // The width is cached here, so the draw offset always matches the bitmap captured in this
        // constructor.
        width = bitmap.getWidth();
    }

    @Override
    public IconLayer getType() {
        return IconLayer.NewMask;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With right 96 and a 24-pixel-wide bitmap, the left edge lands at x 72.
        canvas.drawBitmap(bitmap, right - width, top, null);
    }

}
