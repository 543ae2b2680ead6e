/*
 * Runnable that shows the 2x1 widget's current percent: it picks the green circle image and text
 * color by level, sets the progress and more drawables, hides the yellow circle, and writes the
 * percent into the text and progress view.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtil;

class Widget2x1UpdateViewTask implements Runnable {

    final CleanerWidget2x1 widget;
    private final Drawable lowDrawable;
    private final Drawable midDrawable;
    private final Drawable highDrawable;
    private final Drawable progressDrawable;
    private final Drawable moreDrawable;

    Widget2x1UpdateViewTask(CleanerWidget2x1 widget, Drawable lowDrawable, Drawable midDrawable, Drawable highDrawable, Drawable progressDrawable, Drawable moreDrawable) {
        this.widget = widget;
        this.lowDrawable = lowDrawable;
        this.midDrawable = midDrawable;
        this.highDrawable = highDrawable;
        this.progressDrawable = progressDrawable;
        this.moreDrawable = moreDrawable;
    }

    public void run() {
        int percent = widget.getPercent();
        // Three bands: below 50 uses the low drawable, 50 to 74 the mid one, 75 and above the high
        // one; for example 74 is mid and 75 is high, each with its own text color.
        if (percent < 50) {
            widget.greenCircle.setImageDrawable(lowDrawable);
            widget.percentText.setTextColor(ColorUtil.parseColor("#07a200"));
        } else if (percent >= 50 && percent < 75) {
            widget.greenCircle.setImageDrawable(midDrawable);
            widget.percentText.setTextColor(ColorUtil.parseColor("#fe6601"));
        } else {
            widget.greenCircle.setImageDrawable(highDrawable);
            widget.percentText.setTextColor(ColorUtil.parseColor("#e60000"));
        }

        widget.yellowCircle.setImageDrawable(progressDrawable);
        widget.progressView.setImageDrawable(moreDrawable);
        widget.yellowCircle.setVisibility(View.INVISIBLE);

        StringBuilder builder = new StringBuilder();
        // getPercent is read again here and below rather than reusing percent, so the text, band
        // and progress match only if those reads agree.
        builder.append(widget.getPercent()).append("%");
        widget.percentText.setText(builder.toString());

        widget.progressView.setProgress(widget.getPercent());
    }
}
