/*
 * An ImageView that shows only a pie-shaped slice of its image. onDraw clips the canvas to a
 * sector centred on the view, then lets ImageView draw inside that clip. The slice starts at the
 * top and grows counterclockwise by the percent last passed to setProgress. setProgress only
 * stores the value, so callers must invalidate afterwards.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.DrawerToggler;

public class CleanerSectorView extends ImageView {

    private final String tag = CleanerSectorView.class.toString();

    private int percent;

    public CleanerSectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
    }

    public CleanerSectorView(Context context) {
        super(context);
        initLayer();
    }

    private void initLayer() {
        // only needed on platforms below API 14
        if(Build.VERSION.SDK_INT < 14) {
            DrawerToggler.configureView(this);
        }
    }

    /**
     * Builds a triangle from the centre to both arc end points, adds the arc of the circle that
     * fits in box, and clips the canvas to the result. For example, start -90 and end -180 give a
     * sweep of -90, a counterclockwise quarter from the top to the left.
     */
    private void clipSector(Canvas canvas, float x, float y, float r, float start, float end) {
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(
                (float)(x + r * Math.cos(start * Math.PI / 180F)),
                (float)(y + r * Math.sin(start * Math.PI / 180F)));
        path.lineTo(
                (float)(x + r * Math.cos(end * Math.PI / 180F)),
                (float)(y + r * Math.sin(end * Math.PI / 180F)));
        path.close();
        RectF box = new RectF(x - r, y - r, x + r, y + r);
        path.addArc(box, start, end - start);
        canvas.clipPath(path);
    }

    private int getProgressAngle() {
        // Maps 0..100 percent onto 0..360 degrees, truncated to an int; 50 gives 180 and 33 gives
        // 118.
        return (int)(percent * 360F / 100.0F);
    }

    public void setProgress(int percent) {
        this.percent = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is fixed at 100 px whatever the view size. The end angle is below the start,
        // so the sweep runs counterclockwise from twelve o'clock.
        clipSector(
                canvas, getWidth() / 2, getHeight() / 2, 100.0F,
                -90.0F, -90 - getProgressAngle());

        super.onDraw(canvas);
    }
}
