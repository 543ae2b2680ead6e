/*
 * An ImageView that reveals only the left part of its image. onDraw clips to a rectangle whose
 * width is progress percent of getRight(), so progress 40 with getRight() 200 shows 80 px.
 * setProgress only stores the value, and a redraw must be triggered separately.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CleanerWidget2x1ProgressView extends ImageView {

    private final String tag = CleanerWidget2x1ProgressView.class.toString();

    private int progress;

    public CleanerWidget2x1ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanerWidget2x1ProgressView(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getRight() and getBottom() are in parent coordinates, so they match the view's own size
        // only when its left and top are 0.
        canvas.clipRect(0, 0, (int)(1.0F * (progress) * (getRight()) / 100), getBottom());
        super.onDraw(canvas);
    }
}
