/*
 * Draws a framed icon through FrameLayer and then, when icon shadows are enabled in
 * IconLayoutCache, paints the theme's empty, folder and default overlay bitmaps scaled into
 * frameBounds.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.PaintFactory;

public class BorderIconLayer extends FrameLayer {

    @Override
    public void draw(Canvas canvas) {

        // Without a base icon, neither FrameLayer's drawing nor the overlays run.
        if (baseIcon == null)
            return;

        super.draw(canvas);

        drawOverlayBitmaps(canvas);
    }

    protected void drawOverlayBitmaps(Canvas canvas) {
        if (!IconLayoutCache.getInstance().useShadow)
            return;

        Paint filterPaint;

        // draw empty icon frame
        if (ThemeStorage.emptyIcon != null) {
            filterPaint = PaintFactory.getDstInPaint(255);
            canvas.drawBitmap(ThemeStorage.emptyIcon, null, frameBounds, filterPaint);
        }

        // draw folder overlay
        if (ThemeStorage.folderIcon != null) {
            canvas.drawBitmap(ThemeStorage.folderIcon, null, frameBounds, null);
        }

        // The default icon's paint depends on whether the empty icon was drawn first, so these
        // three draws must keep their order.
        if (ThemeStorage.defaultIcon != null) {
            if (ThemeStorage.emptyIcon == null) {
                filterPaint = PaintFactory.getPlainPaint(255); // 如果空图标为空
            } else {
                filterPaint = PaintFactory.getDstOverPaint(255);
            }
            canvas.drawBitmap(ThemeStorage.defaultIcon, null, frameBounds, filterPaint);
        }
    }

}
