/*
 * Base icon layer that scales baseIcon into bounds. Subclasses override draw, while drawBase keeps
 * the plain drawing.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图标的基础图层：把图标画进 bounds
 */
public class IconLayer {
    protected Bitmap baseIcon;
    protected Rect bounds;

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void draw(Canvas canvas) {
        drawBase(canvas);
    }

    protected void drawBase(Canvas canvas) {
        // Nothing is drawn until both an icon and bounds are set.
        if (baseIcon != null && bounds != null) {
            canvas.drawBitmap(baseIcon, null, bounds, null);
        }
    }
}
