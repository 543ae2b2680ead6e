/*
 * Rotation animation that also rewrites the 1x1 widget's percent text on every frame, counting
 * between negativePercent and percent.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class Widget1x1RotateAnimation extends RotateAnimation {

    final CleanerWidget1x1 widget;

    public Widget1x1RotateAnimation(CleanerWidget1x1 widget, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        this.widget = widget;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Linear in time, truncated to int: with negativePercent -40 and percent 60, time 0 gives
        // -40, 0.4 gives 0 and 1 gives 60, shown through Math.abs as 40%, 0% and 60%.
        int wave = (int) (widget.negativePercent + interpolatedTime * (widget.percent - widget.negativePercent));

        widget.percentText.setText(Math.abs(wave) + "%");
    }

}
