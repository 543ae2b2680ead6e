/*
 * Icon layer that draws its icon into frameBounds when set, and into the base bounds otherwise.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 带边框的图层：图标画进外框 frameBounds，没有外框时画进 bounds
 */
public class FrameLayer extends IconLayer {
    protected Rect frameBounds;

    /**
     * Despite its name, this sets frameBounds.
     */
    public void setBadgeBounds(Rect frameBounds) {
        this.frameBounds = frameBounds;
    }

    @Override
    public void draw(Canvas canvas) {
        if (baseIcon == null) {
            return;
        }
        // A null source rectangle means the whole icon is scaled into the chosen rectangle.
        canvas.drawBitmap(baseIcon, null, frameBounds != null ? frameBounds : bounds, null);
    }
}
