/*
 * An icon layer for ordinary themes: it draws the base through IconLayer.drawBase and, when icon
 * shadows are on, lays the theme's empty, folder and default bitmaps over the same bounds.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.PaintFactory;

/**
 * 一般主题下的IconLayer，主题包含默认图标，空图标
 *
 */
public class SimpleIconLayer extends IconLayer {

    @Override
    public void draw(Canvas canvas) {

        // Both the base icon and bounds are required, since every overlay is scaled into bounds.
        if (baseIcon == null || bounds == null)
            return;

        super.drawBase(canvas);

        drawOverlayBitmaps(canvas);
    }

    protected void drawOverlayBitmaps(Canvas canvas) {
        if (!IconLayoutCache.getInstance().useShadow)
            return;

        Paint filterPaint;

        // draw empty icon frame
        if (ThemeStorage.emptyIcon != null) {
            filterPaint = PaintFactory.getDstInPaint(255);
            canvas.drawBitmap(ThemeStorage.emptyIcon, null, bounds, filterPaint);
        }

        // draw folder overlay
        if (ThemeStorage.folderIcon != null) {
            canvas.drawBitmap(ThemeStorage.folderIcon, null, bounds, null);
        }

        // The default icon's paint is chosen by whether the empty icon was drawn just above, so
        // the draw order must stay as it is.
        if (ThemeStorage.defaultIcon != null) {
            if (ThemeStorage.emptyIcon == null) {
                filterPaint = PaintFactory.getPlainPaint(255); // 如果空图标为空
            } else {
                filterPaint = PaintFactory.getDstOverPaint(255);
            }
            canvas.drawBitmap(ThemeStorage.defaultIcon, null, bounds, filterPaint);
        }
    }

}
