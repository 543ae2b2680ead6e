package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import android.graphics.Canvas;

/**
 * Draw effect that shrinks the canvas, by default to 0.9 of its size.
 */
public class IconScaleEffect {

    /**缩放因子*/
    float scale = 0.9f;

    /**把 canvas 绕指定点 (px,py) 等比例缩放*/
    public void scaleCanvas(Canvas canvas, float px, float py) {
        // Scaling about (px, py) keeps that point fixed; with the point at the center, the icon
        // shrinks evenly on all sides.
        canvas.scale(scale, scale, px, py);
    }
}
