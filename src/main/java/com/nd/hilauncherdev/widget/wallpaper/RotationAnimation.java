/*
 * An animation that turns the circle in 60-degree jumps rather than smoothly, by calling
 * advanceRotation on the circle view.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RotationAnimation extends Animation {
    final WallpaperWidget1x1 widget;

    public RotationAnimation(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    private int lastStep = 0;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Gives steps 0 to 6 per cycle. For example, time 0.5 gives 180 / 60 = 3. The circle
        // advances and redraws only when the step changes.
        int step = (int) (360 * interpolatedTime) / 60;
        if (step != this.lastStep) {
            widget.circleView.advanceRotation();
            widget.circleView.invalidate();
            lastStep = step;
        }
    }
}
