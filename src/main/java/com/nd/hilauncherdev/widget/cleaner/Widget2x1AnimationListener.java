/*
 * Reacts to an animation on a CleanerWidget2x1: the yellow circle is shown while it runs and
 * hidden at the end, when the clean button is re-enabled, the result is shown and a refresh
 * broadcast is sent.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class Widget2x1AnimationListener implements Animation.AnimationListener {

    final CleanerWidget2x1 widget;

    Widget2x1AnimationListener(CleanerWidget2x1 widget) {
        this.widget = widget;
    }

    public void onAnimationEnd(Animation animation) {
        widget.yellowCircle.setVisibility(View.INVISIBLE);
        widget.cleanButton.setEnabled(true);
        widget.showResult(true);
        widget.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
    }


    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        widget.yellowCircle.setVisibility(View.VISIBLE);
    }
}
