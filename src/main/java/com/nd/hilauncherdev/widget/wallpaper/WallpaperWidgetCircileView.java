/*
 * An ImageView that draws its image rotated about its centre. The angle starts at 60 and grows by
 * 60 with each advanceRotation call.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WallpaperWidgetCircileView extends ImageView {
    private final String TAG = WallpaperWidgetCircileView.class.toString();

    private int rotationAngle = 60;

    public WallpaperWidgetCircileView(Context context) {
        super(context);
    }

    public WallpaperWidgetCircileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void advanceRotation() {
        // The angle is not wrapped, but canvas.rotate accepts any degree value, so 420 draws the
        // same as 60.
        rotationAngle += 60;
    }

    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }
}
