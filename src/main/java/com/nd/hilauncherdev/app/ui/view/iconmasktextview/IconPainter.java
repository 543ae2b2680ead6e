/*
 * Contract for one drawing layer: it paints onto a canvas and reports its IconLayer.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import android.graphics.Canvas;

public interface IconPainter {

    public int drawOwnLayer(Canvas canvas);

    public IconLayer getLayer();
}
