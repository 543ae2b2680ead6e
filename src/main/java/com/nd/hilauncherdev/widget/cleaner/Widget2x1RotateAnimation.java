/*
 * Rotation animation that, on each frame, moves the 2x1 widget's percent text and progress view
 * together between negativePercent and percent.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class Widget2x1RotateAnimation extends RotateAnimation {

    final CleanerWidget2x1 widget;

    public Widget2x1RotateAnimation(CleanerWidget2x1 widget, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
                                    float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        this.widget = widget;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Linear in time, truncated to int: with negativePercent -20 and percent 80, time 0.1
        // gives -10 and 0.5 gives 30, shown as 10% and 30%.
        int wave = (int) (widget.negativePercent + interpolatedTime * (widget.percent - widget.negativePercent));
        StringBuilder builder = new StringBuilder();
        builder.append(Math.abs(wave)).append('%');

        widget.percentText.setText(builder.toString());

        // The progress view receives the same absolute value as the text, so both stay in step.
        widget.progressView.setProgress(Math.abs(wave));
        widget.progressView.invalidate();
    }

}
